/*
 * Sends an add-gold-double request through its own NetworkClient and, acting as that client's
 * callback, logs the outcome and forwards it to the ModelCallback given at construction.
 */
package unnamed;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.NetworkClient;

/**
 * Relays the add-gold-double request result from NetworkClient to a ModelCallback.
 */
public class AddGoldDoublePresenter implements NetworkClient.NetworkCallback<GoldBean> {

    private NetworkClient client;
    private ModelCallback callback;

    private static final String TAG = "AddGoldDoubleModel";

    public AddGoldDoublePresenter(ModelCallback callback) {
        this.callback = callback;
        client = new NetworkClient();
    }

    public void requestAddGold(String uid, String bizkey, String code) {
        if (client != null) {
            // Passes this presenter as the callback, so the result comes back through onFail or
            // onSuccess.
            client.addGoldDouble(uid, bizkey, code, this);
        }
    }

    @Override
    public void onFail(boolean isCache, int errCode, String errMsg) {
        AppLog.log(TAG, "onFailed serverError = " + isCache + " errCode = " + errCode +
                        " errMsg = " + errMsg);
        if (callback != null) {
            callback.onError(errMsg, errCode);
        }
    }

    @Override
    public void onSuccess(GoldBean data, int status, String msg) {
        AppLog.log(TAG, " status = " + status);
        // A null data object is dropped: only the status is logged and the ModelCallback hears
        // nothing.
        if (data != null && callback != null) {
            AppLog.log(TAG, " gold  = " + data.getGold());
            callback.onSuccess(data, status);
        }
    }
}
