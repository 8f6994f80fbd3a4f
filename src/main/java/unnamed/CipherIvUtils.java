/*
 * Builds an IV as long as the cipher's block size from the characters of a user-agent string,
 * using the text of a random double instead when that string is null or empty.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class CipherIvUtils {

    public static byte[] deriveIv(Cipher cipher, String userAgent) {
        SecureRandom random = new SecureRandom();
        final int blockSize = cipher.getBlockSize();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = String.valueOf(random.nextDouble());
        }
        final byte[] uaCodePoints = new byte[blockSize * 2];
        final byte[] iv = new byte[blockSize];
        for (int i = 1; i < uaCodePoints.length; i++) {
            // Each slot keeps the low 7 bits of the character at i modulo the string length, so a
            // short string repeats; with blockSize 16 and a 5-character string, slot 7 takes
            // character 2.
            uaCodePoints[i] = (byte) (userAgent.codePointAt(i % userAgent.length()) & 0x007F);
            if (i >= blockSize) {
                // Bytes of the second block are ANDed with the byte one block earlier, and only
                // this second block reaches the IV.
                uaCodePoints[i] &= uaCodePoints[i - blockSize];
            }
        }
        for (int i = 0; i < blockSize; i++) {
            iv[i] ^= uaCodePoints[blockSize + i];
        }
        return iv;
    }

}
