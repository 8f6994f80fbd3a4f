package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.common.network.NetworkClient;

/**
 * Spins the lucky wheel for the controller: the server draws the cell and pays it.
 */
public class LotteryStateManager implements NetworkClient.NetworkCallback<CircleLotteryResultData> {

    private final NetworkClient client = new NetworkClient();
    private CirclePlayController controller;

    public LotteryStateManager(CirclePlayController controller) {
        this.controller = controller;
    }

    public void loadState(String uid) {
        client.circleDraw(uid, this);
    }

    /** The draw is kept by the server: an answer still on its way is left to arrive. */
    public void pause() {
    }

    /** The draws are kept by the server, so a recreated screen has nothing of its own to restore. */
    public void restoreState(Bundle savedInstanceState) {
    }

    public void destroy() {
        client.cancelAll();
        controller = null;
    }

    @Override
    public void onSuccess(CircleLotteryResultData data, int status, String msg) {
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
