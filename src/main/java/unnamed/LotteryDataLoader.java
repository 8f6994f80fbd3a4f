package unnamed;

import com.garrilix.common.bean.walk.CircleLotteryPageData;
import com.garrilix.common.network.NetworkClient;

/**
 * Loads the lucky wheel's page (its cells, the draws left, the balance) for the controller.
 */
public class LotteryDataLoader implements NetworkClient.NetworkCallback<CircleLotteryPageData> {

    private final NetworkClient client = new NetworkClient();
    private CirclePlayController controller;

    public LotteryDataLoader(CirclePlayController controller) {
        this.controller = controller;
    }

    public void loadData(String uid) {
        client.requestCirclePage(uid, this);
    }

    /** A page on its way is dropped; the screen loads it again as it comes back. */
    public void pause() {
        client.cancelAll();
    }

    public void destroy() {
        client.cancelAll();
        controller = null;
    }

    @Override
    public void onSuccess(CircleLotteryPageData data, int status, String msg) {
        if (controller != null) {
            controller.showData(data, status);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        if (controller != null) {
            controller.showMessage(msg, errorCode);
        }
    }
}
