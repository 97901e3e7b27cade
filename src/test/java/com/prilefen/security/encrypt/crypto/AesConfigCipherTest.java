package com.prilefen.security.encrypt.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class AesConfigCipherTest {
    @Test
    public void padKeyMakesSixteenCharacters() {
        assertEquals("PLACEHOLDER_KEY_", AesConfigCipher.padKey(""));
        assertEquals("PLACEHOLDERshort", AesConfigCipher.padKey("short"));
        assertEquals("0123456789abcdef", AesConfigCipher.padKey("0123456789abcdefXYZ"));
    }
}
