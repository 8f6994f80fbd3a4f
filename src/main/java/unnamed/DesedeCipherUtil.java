/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding, taking the key from a
 * string and the IV from CipherIvUtils.deriveIv given the cipher and a user-agent string. The
 * string methods layer Base64 over the byte methods. A round trip therefore needs the same key and
 * the same user agent on both sides. Every method returns null instead of throwing on any failure.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesedeCipherUtil
{
    /**
     * Public and not final, so reassigning it changes the transformation used by every later call.
     */
    public static String TRANSFORMATION;
    
    static {
        DesedeCipherUtil.TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    }
    
    public static byte[] decrypt(final String key, final byte[] input, final String userAgent) {
        byte[] doFinal = null;
        try {
            // The key bytes come from the platform default charset.
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            final Cipher cipher = Cipher.getInstance(DesedeCipherUtil.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(CipherIvUtils.deriveIv(cipher, userAgent)));
            doFinal = cipher.doFinal(input);
        }
        catch (Exception ex) {}
        return doFinal;
    }
    
    public static String decryptToString(final String key, final String cipherText, final String userAgent) {
        String plainText = null;
        try {
            // A null from decrypt makes the String constructor throw, and that exception is
            // caught, so any failure still yields null.
            plainText = new String(decrypt(key, Base64Utils.decode(cipherText), userAgent));
        }
        catch (Exception ex) {}
        return plainText;
    }
    
    public static byte[] encrypt(final String key, final byte[] input, final String userAgent) {
        byte[] doFinal = null;
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            final Cipher cipher = Cipher.getInstance(DesedeCipherUtil.TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(CipherIvUtils.deriveIv(cipher, userAgent)));
            doFinal = cipher.doFinal(input);
        }
        catch (Exception ex) {}
        return doFinal;
    }
    
    public static String encryptToString(final String key, final String plainText, final String userAgent) {
        String cipherText = null;
        try {
            cipherText = Base64Utils.encode(encrypt(key, plainText.getBytes(), userAgent));
        }
        catch (Exception ex) {}
        return cipherText;
    }
}
