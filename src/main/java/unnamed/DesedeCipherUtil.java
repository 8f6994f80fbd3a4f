package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesedeCipherUtil
{
    public static String TRANSFORMATION;
    
    static {
        DesedeCipherUtil.TRANSFORMATION = "DESede/CBC/PKCS5Padding";
    }
    
    public static byte[] decrypt(final String s, final byte[] input, final String s2) {
        byte[] doFinal = null;
        try {
            final SecretKeySpec key = new SecretKeySpec(s.getBytes(), "DESede");
            final Cipher instance = Cipher.getInstance(DesedeCipherUtil.TRANSFORMATION);
            instance.init(2, key, new IvParameterSpec(CipherIvUtils.deriveIv(instance, s2)));
            doFinal = instance.doFinal(input);
        }
        catch (Exception ex) {}
        return doFinal;
    }
    
    public static String decryptToString(final String s, final String s2, final String s3) {
        String s4 = null;
        try {
            s4 = new String(decrypt(s, Base64Utils.decode(s2), s3));
        }
        catch (Exception ex) {}
        return s4;
    }
    
    public static byte[] encrypt(final String s, final byte[] input, final String s2) {
        byte[] doFinal = null;
        try {
            final SecretKeySpec key = new SecretKeySpec(s.getBytes(), "DESede");
            final Cipher instance = Cipher.getInstance(DesedeCipherUtil.TRANSFORMATION);
            instance.init(1, key, new IvParameterSpec(CipherIvUtils.deriveIv(instance, s2)));
            doFinal = instance.doFinal(input);
        }
        catch (Exception ex) {}
        return doFinal;
    }
    
    public static String encryptToString(final String s, final String s2, final String s3) {
        String encode = null;
        try {
            encode = Base64Utils.encode(encrypt(s, s2.getBytes(), s3));
        }
        catch (Exception ex) {}
        return encode;
    }
}
