/*
 * Relays the outcome of one request to a ModelCallback with an untyped Object result. sendRequest
 * passes the URL to NetworkClient.request with this object as the callback. NetworkClient's
 * onSuccess or onFail then forward the result and code, or the message and code, only when a
 * callback exists.
 */
package unnamed;

import com.garrilix.common.network.NetworkClient;

public class ObjectRequestPresenter implements NetworkClient.NetworkCallback<Object> {
    private ModelCallback<Object> callback;
    private NetworkClient requestHelper;

    public ObjectRequestPresenter(ModelCallback<Object> callback) {
        this.requestHelper = new NetworkClient();
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result, int code, String message) {
        if (callback != null) {
            callback.onSuccess(result, code);
        }
    }

    @Override
    public void onFail(boolean isCache, int code, String message) {
        if (callback != null) {
            callback.onError(message, code);
        }
    }

    public void sendRequest(String url) {
        if (requestHelper != null) {
            requestHelper.request(url, this);
        }
    }
}
