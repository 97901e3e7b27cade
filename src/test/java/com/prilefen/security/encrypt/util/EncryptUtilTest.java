/*
 * Checks both EncryptUtil families. The AES calls round-trip through text of letters, digits, '_'
 * and '-' under the key in conf/encrypt. The old calls round-trip through lower-case hex under
 * DES. Blank input, or ciphertext made under another key, gives null.
 */
package com.prilefen.security.encrypt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class EncryptUtilTest {
    @Test
    public void aesCallsUseTheConfiguredKey() {
        String cipherText = EncryptUtil.encrypt("hello, world!");
        assertTrue(cipherText.matches("[A-Za-z0-9_-]+"), cipherText);
        assertEquals("hello, world!", EncryptUtil.decrypt(cipherText));
        // made once under the key that conf/encrypt ships
        assertEquals("hello, world", EncryptUtil.decrypt("ShJAFhneTgZE7OuC7ZcL1A"));
        // A string holding only a space counts as blank, so encrypt gives null; an empty string
        // does the same for decrypt.
        assertNull(EncryptUtil.encrypt(" "));
        assertNull(EncryptUtil.decrypt(""));
        // made under the constant PLACEHOLDER_KEY_, which is not the configured key
        assertNull(EncryptUtil.decrypt("z7iRz0UfctKKaic9m-xh0Q"));
    }

    @Test
    public void oldCallsUseDesAsLowerCaseHex() {
        String cipherText = EncryptUtil.encryptOld("hello, world");
        assertTrue(cipherText.matches("[0-9a-f]+"), cipherText);
        assertEquals("hello, world", EncryptUtil.decryptOld(cipherText));
        assertNull(EncryptUtil.encryptOld(""));
        assertNull(EncryptUtil.decryptOld(" "));
        // made under the DES key "otherkey"
        assertNull(EncryptUtil.decryptOld("182da5fabca64fbca8059189f94e4967"));
    }
}
