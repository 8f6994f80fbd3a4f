/*
 * Static helpers: a null-or-empty check for character sequences, a formatter that turns stack
 * frames into indented lines, and a parser that splits a Uri's encoded query into a decoded,
 * insertion-ordered, read-only map.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonUtils {

    public static boolean isEmpty(CharSequence target) {
        return target == null || target.length() == 0;
    }

    /**
     * Each frame becomes one line starting with four spaces and "at ", so an empty array yields an
     * empty string.
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder stackTraceString = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stackTraceString.append("    at ")
                    .append(stackTraceElement.toString())
                    .append("\n");
        }
        return stackTraceString.toString();
    }

    public static Map<String, String> parseQuery(Uri uri) {
        final String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptyMap();
        }
        final Map<String, String> result = new LinkedHashMap<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;
            int separator = query.indexOf('=', start);
            // A '=' beyond the next '&' belongs to a later pair. In "a&b=1" the first pass finds
            // separator 3 past end 1, which gives name "a" with value "".
            if (separator > end || separator == -1) {
                separator = end;
            }
            String name = query.substring(start, separator);
            // Empty names, as from "&&", are dropped. A repeated name overwrites the earlier
            // value.
            if (!TextUtils.isEmpty(name)) {
                String value = (separator == end) ? "" : query.substring(separator + 1, end);
                result.put(Uri.decode(name), Uri.decode(value));
            }
            start = end + 1;
        } while (start < query.length());
        return Collections.unmodifiableMap(result);
    }

}
