/*
 * Fetches the cash-red-first record for a uid through NetworkClient and passes the outcome to a
 * ModelCallback. On success the CashRedFirstBean and request code go to onSuccess. On failure the
 * message and request code go to onError.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedFirstBean;
import com.garrilix.common.network.NetworkClient;

public class CashRedFirstCallback implements NetworkClient.NetworkCallback<CashRedFirstBean> {

    /**
     * Created when the field is set up, so load can be called right after construction.
     */
    private NetworkClient networkClient = new NetworkClient();
    private ModelCallback<CashRedFirstBean> callback;

    public CashRedFirstCallback(ModelCallback<CashRedFirstBean> callback) {
        this.callback = callback;
    }

    /**
     * The response comes back through this object's onSuccess or onFail, which forward it to the
     * callback.
     */
    public void load(String uid) {
        if (networkClient != null) {
            networkClient.requestCashRedFirst(uid, this);
        }
    }

    @Override
    public void onSuccess(CashRedFirstBean result, int requestCode, String msg) {
        // Without a callback, the response is discarded.
        if (callback != null) {
            callback.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFail(boolean isCache, int requestCode, String msg) {
        if (callback != null) {
            callback.onError(msg, requestCode);
        }
    }
}
