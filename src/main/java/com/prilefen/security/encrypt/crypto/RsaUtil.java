/*
 * Wraps RSA key generation, encryption, decryption, signing and verification, and passes every key
 * and binary result around as Base64 text. Public keys are X.509 encodings and private keys are
 * PKCS#8 encodings, the same forms generateKeyPairJson emits and parsePublicKey and
 * parsePrivateKey read back. encrypt, decrypt, sign and verify swallow errors and return an empty
 * string, null or false, while the parse and generate methods rethrow errors unchecked.
 */
package com.prilefen.security.encrypt.crypto;

import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RsaUtil {
    private static final Logger LOG = LogManager.getLogger(RsaUtil.class.getName());
    private static int keySize = 2048;
    private static final String CHARSET = "UTF-8";
    private static final String AES_TRANSFORM = "AES/ECB/PKCS5Padding";
    private static final String RSA_TRANSFORM = "RSA/ECB/PKCS1Padding";

    public static JSONObject generateKeyPairJson() {
        try {
            SecureRandom random = new SecureRandom();
            KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");
            keygen.initialize(keySize, random);
            KeyPair keys = keygen.generateKeyPair();
            byte[] publicKey = keys.getPublic().getEncoded();
            byte[] privateKey = keys.getPrivate().getEncoded();
            // BigInteger.toByteArray uses two's complement, so a 2048-bit modulus with its top bit
            // set comes out as 257 bytes, with a leading zero byte.
            byte[] modulus = ((RSAPublicKey)keys.getPublic()).getModulus().toByteArray();
            String publicK = new String(Base64.encodeBase64(publicKey), CHARSET);
            String privateK = new String(Base64.encodeBase64(privateKey), CHARSET);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("publicKey", publicK);
            jsonObject.put("privateKey", privateK);
            byte[] modulusBytes = Base64.encodeBase64(modulus);
            jsonObject.put("modulus", new String(modulusBytes));
            return jsonObject;
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    public static String encrypt(String content, String publicKey) {
        try {
            PublicKey key = parsePublicKey(publicKey);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding caps the plaintext at the key size in bytes minus 11, which is
            // 256 - 11 = 245 bytes for a 2048-bit key. Longer input makes doFinal throw, and the
            // method then returns an empty string.
            byte[] encryptedBytes = cipher.doFinal(content.getBytes());
            return new String(Base64.encodeBase64(encryptedBytes), CHARSET);
        } catch (Exception ex) {
            // Every failure ends here, including an unparseable key rethrown by parsePublicKey,
            // and the method yields an empty string rather than null.
            LOG.error(ex.getMessage());
            return "";
        }
    }

    public static String decrypt(String content, String privateKey) {
        try {
            PrivateKey key = parsePrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(Base64.decodeBase64(content.getBytes()));
            // Plaintext bytes are turned into text using the platform charset.
            return new String(decryptedBytes);
        } catch (Exception ex) {
            // AesConfigCipher.padKey maps this empty-string failure result to a null key.
            LOG.error(ex.getMessage());
            return "";
        }
    }

    public static PublicKey parsePublicKey(String publicKeyText) {
        try {
            // Input must be Base64 of a DER X.509 public key. Bad Base64 or a non-RSA key makes
            // generatePublic throw, and the exception is rethrown unchecked.
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decodeBase64(publicKeyText.getBytes()));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(spec);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    public static PrivateKey parsePrivateKey(String privateKeyText) {
        try {
            // Works like parsePublicKey, but reads a PKCS#8 private key, the form
            // generateKeyPairJson emits under privateKey.
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKeyText.getBytes()));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(spec);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey.getBytes()));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(spec);
            // Signs the UTF-8 bytes of content with SHA-1 and RSA, then returns the signature as
            // Base64, or null after logging any failure.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return new String(Base64.encodeBase64(signed));
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
            return null;
        }
    }

    public static boolean verify(String srcData, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decodeBase64(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(srcData.getBytes("utf-8"));
            // A malformed key or signature throws and is reported as false, the same result as a
            // signature that does not match.
            return signature.verify(Base64.decodeBase64(sign));
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
            return false;
        }
    }

    public static void main(String[] args) {
        // Prints a fresh key pair as JSON with publicKey, privateKey and modulus fields.
        System.out.println(generateKeyPairJson().toJSONString());
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
