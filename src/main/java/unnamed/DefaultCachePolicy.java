/*
 * Request policy that always goes to the network and uses the cached entry only when the server
 * answers 304. requestAsync stores the callback, then on the main thread calls onStart, prepares
 * the call and enqueues it. Each outcome is delivered on the main thread and followed by one
 * onFinish: network success, network error, a 304 with cached data, a 304 without it, or a failed
 * preparation.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.exception.CacheException;
import com.lzy.okgo.request.base.Request;

import okhttp3.Call;
import okhttp3.Response;

public class DefaultCachePolicy<T> extends CachingRequestCallback<T> {

  public DefaultCachePolicy(Request<T, ? extends Request> request) {
    super(request);
  }

  @Override public void requestAsync(final CacheEntity<T> cacheEntity, final ResponseCallback<T> callback) {
    // Kept in the shared field because onSuccess, onError and shouldInterceptResponse read it
    // later, after this method has returned.
    this.callback = callback;
    runOnMainThread(new Runnable() {
      @Override public void run() {
        DefaultCachePolicy.this.callback.onStart(request);
        try {
          prepareCall();
        } catch (Throwable t) {
          final com.lzy.okgo.model.Response<T> error =
              com.lzy.okgo.model.Response.error(false, call, null, t);
          // A failed preparation reports onError and onFinish and never enqueues the call.
          DefaultCachePolicy.this.callback.onError(error);
          DefaultCachePolicy.this.callback.onFinish();
          return;
        }

        enqueueCall();
      }
    });
  }

  @Override public void onSuccess(final com.lzy.okgo.model.Response<T> response) {

    runOnMainThread(new Runnable() {
      @Override public void run() {
        callback.onSuccess(response);
        callback.onFinish();
      }
    });
  }

  @Override public void onError(final com.lzy.okgo.model.Response<T> response) {
    runOnMainThread(new Runnable() {
      @Override public void run() {
        callback.onError(response);
        callback.onFinish();
      }
    });
  }

  @Override public boolean shouldInterceptResponse(Call call, Response rawResponse) {
    // Returns true for every 304 and false for all other codes. A 304 with no cacheEntity becomes
    // an error that carries the request's cache key. Otherwise the cached data is reported through
    // onCacheSuccess, not onSuccess.
    if (rawResponse.code() == 304) {
      // 304：命中缓存
      if (cacheEntity == null) {

        final com.lzy.okgo.model.Response<T> error =
            com.lzy.okgo.model.Response.error(true, call, rawResponse,
                CacheException.NON_AND_304(request.getCacheKey()));

        runOnMainThread(new Runnable() {
          @Override public void run() {
            callback.onError(error);
            callback.onFinish();
          }
        });
      } else {
        final com.lzy.okgo.model.Response<T> success =
            com.lzy.okgo.model.Response.success(true, cacheEntity.getData(), call, rawResponse);
        runOnMainThread(new Runnable() {
          @Override public void run() {
            callback.onCacheSuccess(success);
            callback.onFinish();
          }
        });
      }
      return true;
    } else {

      return false;
    }
  }

}
