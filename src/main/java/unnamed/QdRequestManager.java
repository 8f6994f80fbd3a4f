/*
 * Sends the app's Retrofit requests and routes each reply to a ResultCallback. Each public method
 * builds its parameters and headers with RequestParams, then passes the Call to enqueue, which
 * records it in pendingCalls with its listener. The Retrofit callback removes that entry before
 * notifying, so a call dropped by cancelAll reaches no listener. Successful payloads are converted
 * to the listener's declared bean type by asListenerType.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garrilix.common.R;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.network.ApiService;
import com.garrilix.common.network.RequestParams;
import com.google.gson.Gson;
import com.zzxy.httplibrary.QdResponse;
import com.zzxy.httplibrary.RetrofitClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QdRequestManager {
    /**
     * Maps each in-flight call to its listener; every access synchronizes on the map itself.
     */
    private Map<Call<QdResponse>, ResultCallback> pendingCalls = new HashMap<>();

    /**
     * Returns null when the call was already removed, e.g. after cancelAll, and callers then
     * notify no one.
     */
    private ResultCallback removeCall(Call<QdResponse> call) {
        synchronized (pendingCalls) {
            return pendingCalls.remove(call);
        }
    }

    public void destroyUser(@NonNull ResultCallback listener) {
        Map<String, String> params = RequestParams.buildCommonParams();
        enqueue(RetrofitClient.getInstance().create(QdApiService.class)
                .destroyUser(RequestParams.buildHeaders(true, false), params), listener);

    }

    //fetch页面
    public void fetchPage(String isCg, String type, int isFirstOpen, @NonNull ResultCallback listener) {
        Map<String, String> params = RequestParams.buildPageParams(isCg, type, isFirstOpen);
        enqueue(RetrofitClient.getInstance().create(ApiService.class)
                .getPage(RequestParams.buildHeaders(false, false), params), listener);

    }

    public void checkUpdate(String version, @NonNull ResultCallback listener) {
        Map<String, String> params = RequestParams.buildKeyParams(version);
        enqueue(RetrofitClient.getInstance().create(QdApiService.class)
                .checkUpdate(RequestParams.buildHeaders(true, false), params), listener);
    }

    //post 表单 数据
    public void postForm(String eventId, String value1, String value2, String value3, String value4, @NonNull ResultCallback listener) {
        Map<String, String> params = RequestParams.buildFormParams(eventId, value1, value2, value3, value4);

        Call<QdResponse> call = RetrofitClient.getInstance().create(ApiService.class)
                .postForm(RequestParams.buildHeaders(true, false), params);
        enqueue(call, listener);
    }

    public void postData(@NonNull ResultCallback listener) {
        Map<String, String> params = RequestParams.buildCommonParams();
        Call<QdResponse> call = RetrofitClient.getInstance().create(ApiService.class)
                .postData(RequestParams.buildHeaders(false, false), params);

        AppLog.debug("BBZRequest", "postData:" + params.toString());
        enqueue(call, listener);
    }

    protected void enqueue(Call<QdResponse> call, ResultCallback listener) {
        synchronized (pendingCalls) {
            // The entry is stored before enqueueing, so a reply that arrives at once still finds
            // its listener.
            pendingCalls.put(call, listener);
        }
        call.enqueue(new Callback<QdResponse>() {
            @Override
            public void onFailure(Call<QdResponse> call, Throwable t) {
                ResultCallback listener = removeCall(call);
                AppLog.error("QdRequest", "onFailure: " + t.getLocalizedMessage());
                if (listener == null) {
                    return;
                }
                // Transport failures report serverError false, code -1 and the app's network_error
                // string, not the exception text.
                listener.onFailure(false, -1, AppConfig.appContext.getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call<QdResponse> call, Response<QdResponse> response) {
                ResultCallback cb = removeCall(call);
                if (cb == null) {
                    return;
                }
                // HTTP errors and empty bodies report serverError false with the HTTP status code
                // and message.
                if (!response.isSuccessful() || response.body() == null) {
                    cb.onFailure(false, response.code(), response.message());
                    return;
                }
                QdResponse qdResponse = response.body();
                if (qdResponse.isSuccess()) {
                    // The payload is result when present, otherwise data, and it is converted
                    // before delivery; status and message come from the body.
                    cb.onSuccess(asListenerType(cb, qdResponse.getResult() == null ? qdResponse.getData() : qdResponse.getResult()), qdResponse.getStatus(), qdResponse.getMsg());
                } else {
                    // A server-level failure reports authSuccess true with the server status. An
                    // empty message falls back to the result's text, where there is one.
                    cb.onFailure(true, qdResponse.getStatus(), TextUtils.isEmpty(qdResponse.getMsg()) && qdResponse.getResult() != null ? qdResponse.getResult().toString() : qdResponse.getMsg());
                }
            }
        });
    }

    /**
     * The answer comes as plain JSON values; a listener that names a bean type gets that bean.
     */
    private static Object asListenerType(ResultCallback listener, Object data) {
        // Only interfaces the listener's own class implements directly are read. An anonymous new
        // ResultCallback<B>() gets the conversion, but a raw, lambda or inherited listener
        // receives data unchanged, as does a type argument that is not a plain class, such as
        // List<X>. Example: a JSON-decoded map is re-serialized by Gson into B, while data already
        // of type B passes through.
        for (Type type : listener.getClass().getGenericInterfaces()) {
            if (data != null && type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == ResultCallback.class) {
                Type bean = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (bean instanceof Class && !((Class<?>) bean).isInstance(data)) {
                    Gson gson = new Gson();
                    return gson.fromJson(gson.toJsonTree(data), bean);
                }
            }
        }
        return data;
    }

    public void cancelAll() {
        synchronized (pendingCalls) {
            // Cancels every pending call and forgets its listener, so the failures Retrofit
            // reports for these cancellations find no listener and stay silent.
            for (Call c : pendingCalls.keySet()) {
                c.cancel();
            }
            pendingCalls.clear();
        }
    }


    /**
     * serverError is true only for a response the server marked unsuccessful; transport and HTTP
     * failures pass false.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result, int status, String tips);

        void onFailure(boolean serverError, int errorCode, String error);
    }

}
