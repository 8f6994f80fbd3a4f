package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.HomeModelCallback;

/** Asks the server for a home tab's config as the user opens the tab, or for a step reward: the user's gold there. */
public class HomeConfigModel implements NetworkClient.NetworkCallback<GoldBean> {
    private final HomeModelCallback callback;
    private final NetworkClient client = new NetworkClient();

    public HomeConfigModel(HomeModelCallback callback) {
        this.callback = callback;
    }

    public void requestConfig(String uid, String label) {
        client.requestHomeConfig(uid, label, this);
    }

    /** Claims a step reward of the given type: the answer's gold is the user's gold after it. */
    public void load(String uid, String type) {
        client.requestHomeReward(uid, type, "", this);
    }

    @Override
    public void onSuccess(GoldBean data, int status, String msg) {
        if (callback != null) callback.onSuccess(data, msg);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        if (callback != null) callback.onError(msg);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void saveState(Bundle outState) {
    }
}
