/*
 * Encrypts strings with DES and carries the ciphertext as lowercase hex. Each instance holds an
 * encrypt cipher and a decrypt cipher, both set up once in the constructor from the same 8-byte
 * key, built from the given string or the built-in default. encryptString and decryptString
 * convert between text, bytes and hex around those ciphers, and checked exceptions are rethrown
 * unchecked.
 */
package com.prilefen.security.encrypt.crypto;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringUtils;

public class HexDesCipher {
    private static String defaultKey = "PLACEHOLDER_DES_KEY";
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    /**
     * Writes each byte as two lowercase hex digits; for example, byte -1 becomes 255 and then
     * "ff", and byte 10 becomes "0a".
     */
    public static String toHex(byte[] b) {
        int length = b.length;
        StringBuffer buffer = new StringBuffer(length * 2);

        for(int pos = 0; pos < length; ++pos) {
            int value = b[pos];
            // turn the signed byte into 0..255
            while(value < 0) {
                value += 256;
            }

            if(value < 16) {
                buffer.append("0");
            }

            buffer.append(Integer.toString(value, 16));
        }

        return buffer.toString();
    }

    /**
     * Expects an even number of hex characters. Each pair is parsed to 0..255 and cast back to a
     * signed byte, so "ff" gives 255 and then -1. An odd length makes the last pair read past the
     * end and throw.
     */
    public static byte[] fromHex(String hex) {
        byte[] b = hex.getBytes();
        int length = b.length;
        byte[] result = new byte[length / 2];

        for(int i = 0; i < length; i += 2) {
            String item = new String(b, i, 2);
            result[i / 2] = (byte)Integer.parseInt(item, 16);
        }

        return result;
    }

    public HexDesCipher() {
        this(defaultKey);
    }

    public HexDesCipher(String key) {
        // Adding a provider that is already installed has no effect, so constructing many
        // instances does not stack providers.
        Security.addProvider(new SunJCE());
        Key sk = buildKey(key.getBytes());

        try {
            this.encryptCipher = Cipher.getInstance("DES");
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, sk);
            this.decryptCipher = Cipher.getInstance("DES");
            this.decryptCipher.init(Cipher.DECRYPT_MODE, sk);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }

    }

    public byte[] encryptBytes(byte[] datas) {
        try {
            return this.encryptCipher.doFinal(datas);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Blank input gives null. Text becomes bytes in the platform charset, so decryptString must
     * run under the same charset to rebuild it.
     */
    public String encryptString(String data) {
        return StringUtils.isNotBlank(data)?toHex(this.encryptBytes(data.getBytes())):null;
    }

    public byte[] decryptBytes(byte[] src) {
        try {
            return this.decryptCipher.doFinal(src);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    public String decryptString(String src) {
        return StringUtils.isNotBlank(src)?new String(this.decryptBytes(fromHex(src))):null;
    }

    /**
     * Copies at most the first 8 key bytes and leaves the rest zero; for example, a 3-byte key
     * becomes those 3 bytes followed by 5 zero bytes.
     */
    private Key buildKey(byte[] key) {
        byte[] nkey = new byte[8];

        for(int i = 0; i < key.length && i < nkey.length; ++i) {
            nkey[i] = key[i];
        }

        return new SecretKeySpec(nkey, "DES");
    }

    public static void main(String[] args) {
        try {
            String sample = "000000200001010000";
            HexDesCipher des = new HexDesCipher();
            System.out.println(des.decryptString("10a44fae03d522cd12cefc6bf1b6810d1ae1f7a231b565ae"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(ex), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
