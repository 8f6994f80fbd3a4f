/*
 * Sends a card flip through one NetworkClient and an exposure report through another. Flip results
 * go to the wrapper's updateData, and flip failures go to its showMessage. release cancels both
 * clients and drops the wrapper, so any answer that still arrives afterward is ignored.
 */
package unnamed;

import com.garrilix.common.bean.walk.LuckyFlopInfoData;
import com.garrilix.common.network.NetworkClient;

/**
 * Flips a lucky-flop card on the server and hands the card to the wrapper; reports each shown
 * result.
 */
public class LuckyFlopController implements NetworkClient.NetworkCallback<LuckyFlopInfoData> {

    private final NetworkClient flipClient = new NetworkClient();
    private final NetworkClient reportClient = new NetworkClient();
    /**
     * Set to null by release; both callbacks check it before use.
     */
    private LuckyFlopWrapper wrapper;

    public LuckyFlopController(LuckyFlopWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void onClick(String uid) {
        flipClient.flop(uid, this);
    }

    public void reportExposure(String uid) {
        // A successful report is ignored, and a failed one is only logged, so the user never sees
        // report errors.
        reportClient.reportFlopExposure(uid, new NetworkClient.NetworkCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
            }

            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                AppLog.e("LuckyFlopController", "exposure report failed: " + msg);
            }
        });
    }

    /**
     * Clearing the wrapper after cancelling makes any late onSuccess or onFail a no-op.
     */
    public void release() {
        flipClient.cancelAll();
        reportClient.cancelAll();
        wrapper = null;
    }

    @Override
    public void onSuccess(LuckyFlopInfoData data, int status, String msg) {
        if (wrapper != null) {
            wrapper.updateData(data, status);
        }
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        if (wrapper != null) {
            wrapper.showMessage(msg, errorCode);
        }
    }
}
