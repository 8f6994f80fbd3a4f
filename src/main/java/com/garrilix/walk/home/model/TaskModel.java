package com.garrilix.walk.home.model;

import com.garrilix.common.network.NetworkClient;

import unnamed.ResultCallback2;

/** Reloads the user's data for the caller. */
public class TaskModel implements NetworkClient.NetworkCallback<Object> {
    private final ResultCallback2<Object> callback;
    private final NetworkClient client = new NetworkClient();

    public TaskModel(ResultCallback2<Object> callback) {
        this.callback = callback;
    }

    public void load() {
        client.request("api/user/data", this);
    }

    @Override
    public void onSuccess(Object data, int requestType, String msg) {
        callback.onSuccess(data, requestType);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
