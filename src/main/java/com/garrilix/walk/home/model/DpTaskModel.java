package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.network.NetworkClient;

import unnamed.DpTaskCallback;

/** Reports a DP task (a news item read on a day) to the server; the callback hears the answer. */
public class DpTaskModel {
    private final NetworkClient client = new NetworkClient();
    private DpTaskCallback callback;

    public void report(String uid, String day, String uuid) {
        client.reportDpTask(uid, day, uuid, callback);
    }

    public void setCallback(DpTaskCallback callback) {
        this.callback = callback;
    }

    /** Nothing to keep: each request stands alone. */
    public void saveState(Bundle outState) {
    }

    /** Answers still on their way are dropped. */
    public void release() {
        client.setCallback(null);
    }
}
