package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

import okhttp3.Headers;

/**
 * Cache headers of the OkGo requests: a DEFAULT-mode request asks the server whether its stored
 * copy still holds, and an answer is stored as the server's headers allow.
 */
public class CacheHelper {

    /** Adds If-None-Match / If-Modified-Since from the stored copy's headers, in DEFAULT mode. */
    public static void applyCache(Request<?, ? extends Request> request, CacheEntity<?> cacheEntity, CacheMode cacheMode) {
        if (cacheEntity == null || cacheMode != CacheMode.DEFAULT || cacheEntity.getResponseHeaders() == null) return;
        Headers headers = cacheEntity.getResponseHeaders();
        String eTag = headers.get("ETag");
        if (eTag != null) request.headers("If-None-Match", eTag);
        String lastModified = headers.get("Last-Modified");
        if (lastModified != null) request.headers("If-Modified-Since", lastModified);
    }

    /**
     * The entry to store for an answer, or null when nothing may be kept. In DEFAULT mode the
     * server decides: no-store/no-cache keeps nothing, max-age sets how long the copy is fresh, and
     * an answer with neither max-age nor a validator (ETag, Last-Modified) is not kept.
     */
    public static <T> CacheEntity<T> createEntity(Headers headers, T data, CacheMode cacheMode, String cacheKey) {
        long localExpire = System.currentTimeMillis();
        if (cacheMode == CacheMode.DEFAULT) {
            String cacheControl = headers.get("Cache-Control");
            long maxAge = 0;
            if (cacheControl != null) {
                if (cacheControl.contains("no-store") || cacheControl.contains("no-cache")) return null;
                for (String directive : cacheControl.split(",")) {
                    directive = directive.trim();
                    if (directive.startsWith("max-age=")) {
                        try {
                            maxAge = Long.parseLong(directive.substring("max-age=".length()));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
            if (maxAge <= 0 && headers.get("ETag") == null && headers.get("Last-Modified") == null) return null;
            localExpire += maxAge * 1000;
        }
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        cacheEntity.setKey(cacheKey);
        cacheEntity.setData(data);
        cacheEntity.setResponseHeaders(headers);
        cacheEntity.setLocalExpire(localExpire);
        return cacheEntity;
    }
}
