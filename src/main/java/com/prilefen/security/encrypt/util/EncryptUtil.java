/*
 * Exposes the string ciphers of AesConfigCipher under shorter names: the plain methods use its AES
 * path, and the Old methods use its hex DES path.
 */
package com.prilefen.security.encrypt.util;

import com.prilefen.security.encrypt.crypto.AesConfigCipher;

public class EncryptUtil {
    public static String encrypt(String text) {
        return AesConfigCipher.encryptAes(text);
    }

    public static String encryptOld(String text) {
        return AesConfigCipher.encryptDes(text);
    }

    public static String decrypt(String text) {
        return AesConfigCipher.decryptAes(text);
    }

    public static String decryptOld(String text) {
        return AesConfigCipher.decryptDes(text);
    }
}
