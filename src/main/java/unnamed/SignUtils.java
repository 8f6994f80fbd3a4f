package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signatures: the MD5 of the parameters in key order, then the app's key.
 */
public class SignUtils {
    public static String sign(TreeMap<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(appKey);
        return RequestSigner.md5Hex(text.toString()).toUpperCase();
    }
}
