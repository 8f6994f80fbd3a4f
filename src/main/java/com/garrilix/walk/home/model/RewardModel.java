/*
 * Both calls send addGoldDouble with the uid UidManager holds. The gold and the server message, or
 * the error message, go to the callback. When the callback is null, every answer is dropped.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.HomeModelCallback;
import unnamed.UidManager;

/** Asks the server for a task's gold (doubled once per task) and hands it to the callback. */
public class RewardModel implements NetworkClient.NetworkCallback<GoldBean> {
    private final HomeModelCallback callback;
    private final NetworkClient client = new NetworkClient();

    public RewardModel(HomeModelCallback callback) {
        this.callback = callback;
    }

    public void query(String rewardId, String type) {
        client.addGoldDouble(UidManager.getInstance().getUid(), type, rewardId, this);
    }

    public void request(String type) {
        // The type is also sent as the reward id, so request("x") sends the same request as
        // query("x", "x").
        client.addGoldDouble(UidManager.getInstance().getUid(), type, type, this);
    }

    @Override
    public void onSuccess(GoldBean data, int status, String msg) {
        if (callback != null) callback.onSuccess(data, msg);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        if (callback != null) callback.onError(msg);
    }
}
