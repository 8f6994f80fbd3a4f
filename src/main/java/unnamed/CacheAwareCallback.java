/*
 * Runs a request that can be answered from a cache entry. On the main-thread runner it reports
 * start, prepares the call, then either delivers the cached data or enqueues the network call.
 * Network success and error are reposted through the same runner, and each is followed by
 * onFinish. requestAsync stores the callback that the later result methods use, so it must run
 * before either of them.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class CacheAwareCallback<T> extends CachingRequestCallback<T> {

    public CacheAwareCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override public void requestAsync(final CacheEntity<T> cacheEntity, final ResponseCallback<T> cacheCallback) {
        callback = cacheCallback;
        runOnMainThread(new Runnable() {
            @Override public void run() {
                callback.onStart(CacheAwareCallback.this.request);
                try {
                    prepareCall();
                } catch (Throwable t) {
                    // If preparing the call throws, the error is reported as not from cache and
                    // onFinish runs. Neither the cache step nor the network step is reached.
                    Response<T> response = Response.error(false, call, null, t);
                    callback.onError(response);
                    callback.onFinish();
                    return;
                }
                if (cacheEntity != null) {
                    // A cache entry ends the request here and no network call is enqueued, even
                    // when the cached data is null.
                    Response<T> response = Response.success(true, cacheEntity.getData(), call, null);
                    callback.onCacheSuccess(response);
                    callback.onFinish();
                } else {
                    enqueueCall();
                }
            }
        });
    }

    @Override public void onSuccess(final Response<T> response) {
        runOnMainThread(new Runnable() {
            @Override public void run() {
                callback.onSuccess(response);
                callback.onFinish();
            }
        });
    }
    @Override public void onError(final Response<T> response) {
        runOnMainThread(new Runnable() {
            @Override public void run() {
                callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
