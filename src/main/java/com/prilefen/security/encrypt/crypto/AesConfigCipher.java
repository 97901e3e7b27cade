/*
 * Encrypts and decrypts short strings with AES-128 in CBC mode, and also hands strings to
 * HexDesCipher for its hex DES format. A static initializer builds the shared AES key once, when
 * the class loads. It reads conf/encrypt for a key-file path and an RSA-encrypted key, decrypts
 * that key with the file's privateKey property, and pads the result to 16 characters. If any step
 * fails, the key stays null, so each AES call on non-blank text then fails inside its try block,
 * logs the error and returns null.
 */
package com.prilefen.security.encrypt.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AesConfigCipher {
    private static final Logger LOG = LogManager.getLogger(AesConfigCipher.class.getName());
    private static String key;
    private static final String paddingText = "PLACEHOLDER_KEY_";

    public AesConfigCipher() {
    }

    /**
     * Forces the key to exactly 16 characters. Longer keys are cut to their first 16 characters,
     * and shorter ones get the leading part of the 16-character filler literal prepended; for
     * example, a 5-character key gets the filler's first 11 characters. Empty or null input
     * returns null.
     */
    public static String padKey(String rawKey) {
        if(StringUtils.isEmpty(rawKey)) {
            return null;
        } else {
            return rawKey.length() >= 16?rawKey.substring(0, 16):"PLACEHOLDER_KEY_".substring(0, "PLACEHOLDER_KEY_".length() - rawKey.length()) + rawKey;
        }
    }

    public static String encryptAes(String text) {
        if(StringUtils.isBlank(text)) {
            return null;
        } else {
            try {
                // Key bytes use the platform charset, so a 16-character ASCII key gives 16 bytes
                // and therefore AES-128. decryptAes builds an identical IV, and the round trip
                // depends on both sides matching.
                byte[] keyBytes = key.getBytes();
                SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = "0102030405060708".getBytes();
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
                // Output is URL-safe Base64 without padding; decryptAes can read it because the
                // commons-codec decoder accepts both Base64 alphabets.
                return Base64.encodeBase64URLSafeString(cipher.doFinal(text.getBytes()));
            } catch (Exception ex) {
                LOG.error("there is something wrong: {}", ex.getMessage());
                return null;
            }
        }
    }

    /**
     * Blank input yields null from HexDesCipher, and any exception it throws is caught here, so
     * callers only ever see null on failure.
     */
    public static String encryptDes(String text) {
        try {
            HexDesCipher cipher = new HexDesCipher();
            return cipher.encryptString(text);
        } catch (Exception ex) {
            LOG.error("there is something wrong: {}", ex.getMessage());
            return null;
        }
    }

    public static String decryptAes(String text) {
        if(StringUtils.isBlank(text)) {
            return null;
        } else {
            try {
                byte[] keyBytes = key.getBytes("ASCII");
                SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                byte[] iv = "0102030405060708".getBytes();
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                byte[] bytesrc = Base64.decodeBase64(text);

                try {
                    // A wrong key or corrupted input makes doFinal throw, typically with a padding
                    // error, which is logged and turned into null.
                    byte[] decrypted = cipher.doFinal(bytesrc);
                    return new String(decrypted);
                } catch (Exception ex) {
                    LOG.error("there is something wrong: {}", ex.getMessage());
                    return null;
                }
            } catch (Exception ex) {
                LOG.error("there is something wrong: {}", ex.getMessage());
                return null;
            }
        }
    }

    public static String decryptDes(String text) {
        try {
            HexDesCipher cipher = new HexDesCipher();
            return cipher.decryptString(text);
        } catch (Exception ex) {
            LOG.error("there is something wrong: {}", ex.getMessage());
            return null;
        }
    }

    static {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle("conf/encrypt");
            String rsaFile = bundle.getString("rsa.file");
            String encryptKey = bundle.getString("encrypt.key");
            File file = new File(rsaFile);
            FileInputStream fis = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(fis);
            fis.close();
            // RsaUtil.decrypt returns an empty string on failure, which padKey then turns into a
            // null key.
            String decryptKey = RsaUtil.decrypt(encryptKey, properties.getProperty("privateKey"));
            key = padKey(decryptKey);
        } catch (Exception ex) {
            LOG.error("there is something wrong: {}", ex.getMessage());
        }

    }
}
