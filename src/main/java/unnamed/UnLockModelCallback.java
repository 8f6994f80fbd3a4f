/*
 * Sends an unlock request for a uid and ticket through its own NetworkClient and serves as that
 * request's callback, relaying results to the ModelCallback.
 */
package unnamed;

import com.garrilix.common.network.NetworkClient;

public class UnLockModelCallback implements NetworkClient.NetworkCallback {
    private NetworkClient network = new NetworkClient();
    private ModelCallback callback;

    public UnLockModelCallback(ModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        AppLog.d("UnLockModel","status = " + status +" msg = " + msg);
        if (callback != null) {
            // The server message is only logged and is not passed on.
            callback.onSuccess(data, status);
        }
    }

    @Override
    public void onFail(boolean isServerError, int errCode, String errMsg) {
        if (callback != null) {
            // The server-error flag is only logged; the callback receives just the message and
            // code.
            callback.onError(errMsg, errCode);
        }
        AppLog.d("UnLockModel","serverError = " + isServerError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    public void unlock(String uid, String ticket) {
        if (network != null) {
            network.requestUnlock(uid, ticket, this);
        }
    }
}
