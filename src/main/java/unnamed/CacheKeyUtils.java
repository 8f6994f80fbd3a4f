package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The default cache key of a request: its URL with the URL parameters appended.
 */
public class CacheKeyUtils {

    /** Example: "http://h/news" with page=1 gives "http://h/news?page=1". */
    public static String generateKey(String baseUrl, Map<String, List<String>> urlParamsMap) {
        StringBuilder key = new StringBuilder(baseUrl);
        char separator = baseUrl.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, List<String>> param : urlParamsMap.entrySet()) {
            for (String value : param.getValue()) {
                key.append(separator).append(param.getKey()).append('=').append(value);
                separator = '&';
            }
        }
        return key.toString();
    }
}
