package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.walk.DpRewardGoldData;
import com.garrilix.common.network.NetworkClient;

import unnamed.DpDataCallback;

/** Asks the server for the gold a full DP reward ring offers. */
public class DpGoldModel implements NetworkClient.NetworkCallback<DpRewardGoldData> {
    private final DpDataCallback<DpRewardGoldData> callback;
    private final NetworkClient client = new NetworkClient();

    public DpGoldModel(DpDataCallback<DpRewardGoldData> callback) {
        this.callback = callback;
    }

    public void load(String uid) {
        client.requestDpGold(uid, this);
    }

    /** Nothing to keep: each request stands alone. */
    public void saveState(Bundle outState) {
    }

    /** Answers still on their way are dropped. */
    public void release() {
        client.setCallback(null);
    }

    @Override
    public void onSuccess(DpRewardGoldData data, int status, String msg) {
        callback.onSuccess(data, "");
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onFail(msg);
    }
}
