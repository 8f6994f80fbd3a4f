package unnamed;

/**
 * Keys and tokens for signed requests, from MD5 digests.
 */
public class KeyUtils {
    /** A 16-character AES key for the given version and secret. */
    public static String deriveKey(String version, String cipherKey) {
        return RequestSigner.md5Hex(cipherKey + version).substring(0, 16);
    }

    /** The token that lets the server rebuild a payload's key from the random string. */
    public static String createToken(String rand, String subtitle) {
        return RequestSigner.md5Hex(rand + subtitle);
    }
}
