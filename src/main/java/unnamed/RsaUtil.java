package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa Utility class
 * <p>
 * This class provides RSA public key generation and public key encryption.
 */
public class RsaUtil {
    /**
     * Generates a public key.
     *
     * @param algorithm The key algorithm, e.g., "RSA".
     * @param key The Base64-encoded representation of the public key.
     * @return PublicKey The generated public key.
     * @throws Exception If there is an error during key generation.
     */
    public static PublicKey generatePublicKey(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
        // Decode the Base64 key.
        byte[] publicKeyByte = Base64Utils.decode(key);
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding; any other format makes
        // generatePublic throw.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * Encrypts content using a public key.
     *
     * @param content The content to be encrypted.
     * @param publicKey The RSA public key.
     * @return byte[] The encrypted content.
     */
    public static byte[] encrypt(String content, String publicKey) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // Any failure, including a bad key or null content, is caught below and ends in a null
            // return.
            PublicKey key = generatePublicKey("RSA", publicKey);

            // Encrypt using RSA.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // Get the bytes from the content.
            byte[] data = content.getBytes("UTF-8");

            // Empty content skips the loop and yields an empty array, not null.
            int length = data.length;

            // Calculate the maximum allowed block size.
            int blockSize = cipher.getBlockSize();

            // Output stream.
            byteArrayOutputStream = new ByteArrayOutputStream();
            int offSet = 0;
            byte[] cache;
            int i = 0;

            // Write cipher text to the output stream.
            while (length - offSet > 0) {
                if (length - offSet > blockSize) {
                    cache = cipher.doFinal(data, offSet, blockSize);
                } else {
                    cache = cipher.doFinal(data, offSet, length - offSet);
                }
                byteArrayOutputStream.write(cache);
                i++;
                // Same as adding blockSize to the offset on each pass.
                offSet = i * blockSize;
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
