/*
 * Checks that HexDesCipher round-trips text under a key given to its constructor, producing text
 * unlike the no-argument constructor's, and that its static hex helpers convert bytes both ways.
 */
package com.prilefen.security.encrypt.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

public class HexDesCipherTest {
    @Test
    public void ownKeyRoundTripsApartFromTheDefaultKey() {
        HexDesCipher cipher = new HexDesCipher("otherkey");
        String cipherText = cipher.encryptString("hello, world");
        assertEquals("hello, world", cipher.decryptString(cipherText));
        assertNotEquals(new HexDesCipher().encryptString("hello, world"), cipherText);
    }

    @Test
    public void hexKeepsBytesWithTheHighBitSet() {
        // Each byte maps to two lower-case digits, so -128 must come out as 80 and -1 as ff.
        byte[] bytes = {0, 15, 16, 127, -128, -1};
        assertEquals("000f107f80ff", HexDesCipher.toHex(bytes));
        assertArrayEquals(bytes, HexDesCipher.fromHex("000f107f80ff"));
    }
}
