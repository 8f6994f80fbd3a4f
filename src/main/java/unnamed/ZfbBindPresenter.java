/*
 * Binds an account through a NetworkClient and acts as that request's callback, forwarding replies
 * to a BindZfbListener. onSuccess picks the listener method by the data's type: a ZfbAuthBean goes
 * to onAuthSuccess, while any other data, null included since instanceof is false for null, counts
 * as a finished bind. Every failure goes to onAuthError with its message. cancel asks the client
 * to cancel its requests.
 */
package unnamed;

import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.common.network.NetworkClient;

public class ZfbBindPresenter implements NetworkClient.NetworkCallback<Object> {

    private BindZfbListener listener;

    private NetworkClient network = new NetworkClient();

    public ZfbBindPresenter(BindZfbListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        AppLog.log("BindZfbModel", "status = " + status + " msg = " + msg);
        if (data instanceof ZfbAuthBean) {
            if (listener != null) {
                listener.onAuthSuccess((ZfbAuthBean) data);
            }
        } else {
            AppLog.log("BindZfbModel", "绑定支付宝");
            if (listener != null) {
                listener.onBindSuccess();
            }
        }
    }

    @Override
    public void onFail(boolean serverError, int errCode, String errMsg) {
        AppLog.log("BindZfbModel", "serverError = " + serverError + " errCode = " + errCode
                + " errMsg = " + errMsg);
        if (listener != null) {
            listener.onAuthError(errMsg);
        }
    }


    /**
     * 注销监听
     */
    public void cancel() {
        if (network != null) {
            network.cancelAll();
        }
    }

    /**
     * 绑定支付宝
     */
    public void bindAccount(String userId, String name, String account) {
        if (network != null) {
            // Passing this presenter as the callback routes the reply to onSuccess or onFail
            // above.
            network.bindAccount(userId, name, account, this);
        }
    }
}
