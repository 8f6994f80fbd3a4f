package unnamed;

import com.garrilix.common.bean.yd.CashRedVideoSignBean;
import com.garrilix.common.network.NetworkClient;

/**
 * Signs a day of the cash red packet in after its video and hands the answer to the callback.
 */
public class VideoSignLoader implements NetworkClient.NetworkCallback<CashRedVideoSignBean> {

    private final NetworkClient client = new NetworkClient();
    private final ModelCallback<CashRedVideoSignBean> callback;

    public VideoSignLoader(ModelCallback<CashRedVideoSignBean> callback) {
        this.callback = callback;
    }

    /** ording: the day of the sign-in row, from 1. */
    public void load(String uid, int ording) {
        client.videoSign(uid, ording, this);
    }

    public void cancel() {
        client.cancelAll();
    }

    @Override
    public void onSuccess(CashRedVideoSignBean data, int status, String msg) {
        callback.onSuccess(data, status);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
