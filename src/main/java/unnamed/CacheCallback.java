/*
 * Runs a request through an OkGo call and turns its outcome into callback events on the main
 * thread, using cached data as a fallback when the network fails. requestAsync stores the callback
 * and then, on the main thread, fires onStart, prepares the call and enqueues it. The network
 * onSuccess and onError later report back through that same stored callback. Each of the outcome
 * paths shown here ends with onFinish.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public class CacheCallback<T> extends CachingRequestCallback<T> {

    public CacheCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void requestAsync(CacheEntity<T> cacheEntity, final ResponseCallback<T> callback) {
        // The field must be set before the call is enqueued, because onSuccess and onError read it
        // rather than taking a callback parameter.
        this.callback = callback;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {

                CacheCallback.this.callback.onStart(request);

                try {
                    prepareCall();
                } catch (Throwable throwable) {
                    // false marks the response as not from cache. After onError and onFinish the
                    // method returns without enqueueing.
                    final Response<T> error =  Response.error(false, call, null, throwable);
                    CacheCallback.this.callback.onError(error);
                    CacheCallback.this.callback.onFinish();
                    return;
                }

                enqueueCall();
            }
        });
    }

    @Override
    public void onError(final Response<T> networkResponse) {
        // A non-null cacheEntity held by the base class turns a network failure into
        // onCacheSuccess. That response carries the cached data, is flagged true as coming from
        // cache, and reuses the failed call's raw call and raw response; without a cache entry,
        // the network error is passed on unchanged.
        if (cacheEntity != null) {
            Response<T> cacheResponse = Response.success(true, cacheEntity.getData(), networkResponse.getRawCall(), networkResponse.getRawResponse());
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCacheSuccess(cacheResponse);
                    callback.onFinish();
                }
            });
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(networkResponse);
                    callback.onFinish();
                }
            });
        }
    }

    @Override
    public void onSuccess(final Response<T> errorResponse) {

        // The network response is forwarded as is; no cache fallback applies on success.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(errorResponse);
                callback.onFinish();
            }
        });
    }

}
