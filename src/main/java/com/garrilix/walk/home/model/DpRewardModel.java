package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.network.NetworkClient;

import unnamed.DpDataCallback;

/** Claims a DP task's gold; the callback hears the result with the reward type asked for. */
public class DpRewardModel {
    private final DpDataCallback<DpRewardData> callback;
    private final NetworkClient client = new NetworkClient();

    public DpRewardModel(DpDataCallback<DpRewardData> callback) {
        this.callback = callback;
    }

    public void requestReward(String uid, String taskId, String type) {
        client.requestDpReward(uid, taskId, type, new NetworkClient.NetworkCallback<DpRewardData>() {
            @Override
            public void onSuccess(DpRewardData data, int status, String msg) {
                callback.onSuccess(data, type);
            }

            @Override
            public void onFail(boolean isCache, int errorCode, String msg) {
                callback.onFail(msg);
            }
        });
    }

    /** Nothing to keep: each request stands alone. */
    public void saveState(Bundle outState) {
    }

    /** Answers still on their way are dropped. */
    public void release() {
        client.setCallback(null);
    }
}
