/*
 * Runs an OkGo request through OkHttp with a disk cache around it. loadCache fills in a default
 * cache key and mode, then returns a stored entry only when it is present, unexpired and complete.
 * prepareCall builds the single raw call, and enqueueCall sends it, retrying on socket timeouts.
 * Each outcome is routed to onSuccess or onError, and converted results are saved to the cache
 * first. The canceled flag is checked both when the call is prepared and when a retry call is
 * built.
 */
package unnamed;

import android.graphics.Bitmap;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class CachingRequestCallback<T> implements CachePolicy<T> {

    protected ResponseCallback<T> callback;
    protected Request<T, ? extends Request> request;
    protected Call call;
    protected boolean executed;
    /**
     * Volatile, as it is read on OkHttp's callback thread when a retry call is built.
     */
    protected volatile boolean canceled;
    protected CacheEntity<T> cacheEntity;
    /**
     * Counts timeouts retried so far; with a request retry count of 2, the request may be sent up
     * to three times before onError.
     */
    protected volatile int retryCount = 0;

    public CachingRequestCallback(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public CacheEntity<T> loadCache() {
        //默认缓存的key
        if (request.getCacheKey() == null)
            request.cacheKey(CacheKeyUtils.generateKey(request.getBaseUrl(), request.getParams().urlParamsMap));
        //默认缓存模式
        if (request.getCacheMode() == null)
            request.cacheMode(CacheMode.NO_CACHE);
        //读取缓存,判断是否过期
        CacheMode cacheMode = request.getCacheMode();
        // The store lookup and the expiry check happen only for modes other than NO_CACHE.
        if (cacheMode != CacheMode.NO_CACHE) {
            // 根据当前请求的缓存key去取出缓存实体
            cacheEntity = (CacheEntity<T>) CacheEntityDao.getInstance().getByKey(request.getCacheKey());
            CacheHelper.applyCache(request, cacheEntity, cacheMode);
            // An entry that checkExpire reports as stale for this mode and cache time is flagged
            // expired rather than deleted; the test below then discards it.
            if (cacheEntity != null && cacheEntity.checkExpire(cacheMode, request.getCacheTime(), System.currentTimeMillis()))
                cacheEntity.setExpire(true);
        }
        // 缓存不存在，或者已经过期
        if (cacheEntity == null || cacheEntity.isExpire() || cacheEntity.getData() == null || cacheEntity.getResponseHeaders() == null) {
            // Any unusable entry is also cleared from the field, so callers and later code get
            // null rather than partial data.
            cacheEntity = null;
        }
        return cacheEntity;
    }

    /**
     * 返回 true 时拦截该响应，不再进行后续回调
     */
    public boolean shouldInterceptResponse(Call call, Response response) {
        // By default nothing is intercepted, so every response that is not an error goes on to
        // conversion.
        return false;
    }

    private void saveCache(Headers headers, T data) {
        // Bitmaps are never written, and a null entry from CacheHelper removes any stored entry
        // for this key instead of leaving the old data.
        if (request.getCacheMode() == CacheMode.NO_CACHE) return;
        if (data instanceof Bitmap) return;
        CacheEntity<T> entity = CacheHelper.createEntity(headers, data, request.getCacheMode(), request.getCacheKey());
        if (entity == null) {
            CacheEntityDao.getInstance().removeByKey(request.getCacheKey());
        } else {
            CacheEntityDao.getInstance().putEntity(request.getCacheKey(), entity);
        }
    }

    public synchronized Call prepareCall() throws Throwable {
        // Each instance sends only one request; a second prepareCall fails instead of creating
        // another raw call.
        if (executed) throw HttpException.COMMON("Already executed!");
        executed = true;
        call = request.getRawCall();
        // A cancel that arrived before the call existed is applied to it at once.
        if (canceled) call.cancel();
        return call;
    }

    /**
     * prepareCall must run first, because it sets the call field that is enqueued here.
     */
    protected void enqueueCall() {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 判断是否是超时异常，并进行是否重试判断
                if (e instanceof SocketTimeoutException && retryCount < request.getRetryCount()) {
                    retryCount++;
                    CachingRequestCallback.this.call = request.getRawCall();
                    // If the request was canceled in the meantime, the fresh call is cancelled and
                    // never enqueued, so neither onSuccess nor onError follows.
                    if (canceled)
                        CachingRequestCallback.this.call.cancel();
                    else
                        CachingRequestCallback.this.call.enqueue(this);
                } else {
                    // Failures of a cancelled call end silently.
                    if (call.isCanceled()) return;
                    com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, null, e);
                    onError(error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int responseCode = response.code();
                // Only 404 and 5xx count as HTTP errors here; other codes, including other 4xx,
                // are passed to the converter.
                if (responseCode == 404 || responseCode >= 500) {
                    com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, response, HttpException.NET_ERROR());
                    onError(error);
                } else {
                    // 子类可拦截响应，返回 true 则不再回调
                    if (shouldInterceptResponse(call, response)) return;

                    // Conversion, cache saving and onSuccess share one try block, so an exception
                    // from any of them, even one thrown inside onSuccess, is reported through
                    // onError.
                    try {
                        T t = request.getConverter().convertResponse(response);
                        saveCache(response.headers(), t);
                        com.lzy.okgo.model.Response<T> success = com.lzy.okgo.model.Response.success(false, t, call, response);
                        onSuccess(success);
                    } catch (Throwable t) {
                        com.lzy.okgo.model.Response<T> error = com.lzy.okgo.model.Response.error(false, call, response, t);
                        onError(error);
                    }
                }
            }
        });
    }

    protected void runOnMainThread(Runnable runnable) {
        // Hands the task to OkGo's delivery, which posts it instead of running it inline.
        com.lzy.okgo.OkGo.getInstance().getDelivery().post(runnable);
    }
}
