import com.prilefen.security.encrypt.util.EncryptUtil;

// A caller of EncryptUtil: the AES calls use the key in conf/encrypt, the old calls use DES.
public class EncryptExample {
    public static void main(String[] args) {
        String text = "hello, world";

        String aes = EncryptUtil.encrypt(text);
        System.out.println("AES: " + aes + " -> " + EncryptUtil.decrypt(aes));

        String des = EncryptUtil.encryptOld(text);
        System.out.println("DES: " + des + " -> " + EncryptUtil.decryptOld(des));
    }
}
