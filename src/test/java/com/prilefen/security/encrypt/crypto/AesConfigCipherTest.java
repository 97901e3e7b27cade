package com.prilefen.security.encrypt.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class AesConfigCipherTest {
    @Test
    public void padKeyMakesSixteenCharacters() {
        // an empty key, such as a failed decrypt of encrypt.key, gives no key rather than a known one
        assertNull(AesConfigCipher.padKey(""));
        assertEquals("PLACEHOLDERshort", AesConfigCipher.padKey("short"));
        assertEquals("0123456789abcdef", AesConfigCipher.padKey("0123456789abcdefXYZ"));
    }
}
