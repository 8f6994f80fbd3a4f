/*
 * Round-trip tests for the app's encoding helpers: triple-DES text encryption with an IV tied to
 * the user-agent text, RSA encryption with an encoded public key, gzip, and a string encoder and
 * decoder pair. Each test checks that the output can be opened again into the original input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * 24 ASCII characters give the 24 bytes a three-key DESede key needs.
     */
    private static final String KEY = "0123456789abcdefghijklmn";
    private static final String UA = "Mozilla/5.0 (Linux; Android 12)";

    @Test
    public void desedeDecryptGivesBackWhatEncryptWasGiven() {
        String text = "{\"uid\":\"10086\",\"gold\":\"1200\"}";
        String cipherText = DesedeCipherUtil.encryptToString(KEY, text, UA);
        assertNotEquals(text, cipherText);
        assertEquals(text, DesedeCipherUtil.decryptToString(KEY, cipherText, UA));
        // the IV comes from the agent text, so another agent does not open it
        assertNotEquals(text, DesedeCipherUtil.decryptToString(KEY, cipherText, "Dalvik/2.1.0"));
    }

    /**
     * The timeout bounds the run, which includes generating an RSA key pair.
     */
    @Test(timeout = 10000)
    public void rsaCiphertextOpensWithThePrivateKeyBlockByBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // The text is 23 characters repeated 8 times, which is 184 bytes. A 1024-bit key with
        // PKCS#1 padding seals at most 117 bytes per block, so the ciphertext must span two
        // blocks.
        String text = "phone=13800000000&code=".repeat(8);
        byte[] sealed = RsaUtil.encrypt(text, Base64Utils.encode(pair.getPublic().getEncoded()));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream opened = new ByteArrayOutputStream();
        // Each 1024-bit ciphertext block is 128 bytes. The test opens the output in 128-byte
        // slices and joins the plain parts, so it expects RsaUtil's output to be whole blocks in
        // order.
        for (int off = 0; off < sealed.length; off += 128) {
            opened.write(cipher.doFinal(sealed, off, 128));
        }
        assertEquals(text, opened.toString("UTF-8"));
    }

    @Test
    public void transportEncodingsComeBackUnchanged() throws Exception {
        // Repeated 50 times to give gzip a larger body made of repeated content.
        byte[] body = "{\"list\":[1,2,3]}".repeat(50).getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(body, GzipUtils.gunzip(GzipUtils.gzip(body)));

        String value = "a b&c=d/中文";
        String encoded = new StringEncoder().encode(value);
        // The encoded text must contain no raw ampersand, and the decoder must restore the
        // original, including its spaces, slash and non-ASCII characters.
        assertEquals(-1, encoded.indexOf('&'));
        assertEquals(value, new TextDecoder().decode(encoded));
    }
}
