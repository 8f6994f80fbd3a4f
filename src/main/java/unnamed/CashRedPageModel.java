/*
 * Sends a uid-keyed request for cash red-page data and relays its outcome to a ModelCallback;
 * cancel calls cancelAll on the client this model created.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedPageBean;
import com.garrilix.common.network.NetworkClient;

/**
 * Forwards NetworkClient results to ModelCallback. onFail passes message before code, the
 * reverse of its own parameter order.
 */
public class CashRedPageModel implements NetworkClient.NetworkCallback<CashRedPageBean> {

    private NetworkClient httpClient;

    private ModelCallback<CashRedPageBean> callback;

    public CashRedPageModel(ModelCallback<CashRedPageBean> callback) {
        this.callback = callback;
        httpClient = new NetworkClient();
    }

    public void request(String uid) {
        if (httpClient != null) {
            httpClient.requestCashRedPage(uid, this);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        if (callback != null) {
            callback.onError(msg, errorCode);
        }
    }

    @Override
    public void onSuccess(CashRedPageBean data, int status, String mesg) {
        if (callback != null) {
            callback.onSuccess(data, status);
        }
    }

    public void cancel() {
        if (httpClient != null) {
            httpClient.cancelAll();
        }
    }
}
