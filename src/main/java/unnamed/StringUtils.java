/*
 * Provides string helpers: an emptiness check, a base-31 polynomial hash and a UTF-8 Base64
 * encoder.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Strips runs of tab, CR and LF, which Base64.DEFAULT inserts as line wraps and a trailing
     * newline.
     */
    private static final Pattern CRLF = Pattern.compile("([\t\r\n])+");

    public static boolean isEmpty(String string) {
        return string == null || string.length() <= 0;
    }

    /**
     * Uses the same recurrence as String.hashCode, so "ab" gives 31*97+98 = 3105. Long input wraps
     * on int overflow, and a null key throws.
     */
    public static int hash(String key) {
        int h = 0;
        int len = key.length();

        if (len > 0) {
            char[] val = key.toCharArray();

            for (int i = 0; i < val.length; i++) {
                h = 31 * h + val[i];
            }
        }
        return h;
    }

    /** The text as Base64 of its UTF-8 bytes, on one line. */
    public static String encode(String data) {
        return CRLF.matcher(Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).replaceAll("");
    }
}
