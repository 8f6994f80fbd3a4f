package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;

/**
 * A cache policy of the OkGo requests: loads the stored copy, runs the request and hands the
 * outcome, network or cached, to the callback.
 */
public interface CachePolicy<T> {

    /** The stored copy the request may use, or null. */
    CacheEntity<T> loadCache();

    /** Starts the request; the outcome reaches callback on the main thread. */
    void requestAsync(CacheEntity<T> cacheEntity, ResponseCallback<T> callback);

    /** The network answered and its answer was converted. */
    void onSuccess(Response<T> response);

    /** The request failed, or its answer could not be converted. */
    void onError(Response<T> response);
}
