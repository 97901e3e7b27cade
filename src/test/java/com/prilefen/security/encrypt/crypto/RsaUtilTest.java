/*
 * Exercises RsaUtil against one key pair from generateKeyPairJson, whose publicKey and privateKey
 * strings feed parsing, encryption and signing. The tests check that both parsed keys share the
 * reported modulus, that decryption succeeds only under the pair's own private key, and that a
 * signature fails for altered text.
 */
package com.prilefen.security.encrypt.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.Test;

public class RsaUtilTest {
    /**
     * Generated once when the class loads and shared by every test below.
     */
    private static final JSONObject PAIR = RsaUtil.generateKeyPairJson();
    private static final String PUBLIC_KEY = PAIR.getString("publicKey");
    private static final String PRIVATE_KEY = PAIR.getString("privateKey");

    @Test
    public void keyPairJsonHoldsOneKeyPairAndItsModulus() {
        // The modulus entry is Base64 text, read here as a big-endian two's-complement number so
        // it can be compared with getModulus on both keys.
        BigInteger modulus = new BigInteger(Base64.decodeBase64(PAIR.getString("modulus")));
        assertEquals(modulus, ((RSAPublicKey) RsaUtil.parsePublicKey(PUBLIC_KEY)).getModulus());
        assertEquals(modulus, ((RSAPrivateKey) RsaUtil.parsePrivateKey(PRIVATE_KEY)).getModulus());
    }

    @Test
    public void decryptNeedsThePairsPrivateKey() {
        String cipherText = RsaUtil.encrypt("hello, world", PUBLIC_KEY);
        assertEquals("hello, world", RsaUtil.decrypt(cipherText, PRIVATE_KEY));
        // A private key from a second, fresh pair cannot decrypt, and decrypt reports that as an
        // empty string.
        assertEquals("", RsaUtil.decrypt(cipherText, RsaUtil.generateKeyPairJson().getString("privateKey")));
    }

    @Test
    public void signatureVerifiesOnlyTheSignedText() {
        String sign = RsaUtil.sign("hello, world", PRIVATE_KEY);
        assertTrue(RsaUtil.verify("hello, world", sign, PUBLIC_KEY));
        assertFalse(RsaUtil.verify("hello, world!", sign, PUBLIC_KEY));
        assertNull(RsaUtil.sign("hello, world", "not a key"));
    }
}
