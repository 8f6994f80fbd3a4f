/*
 * load requests the home flow for the uid UidManager holds, always passing 0 as the second
 * argument. FlowModel.rows turns the raw JSON objects into rows, which go to the callback with the
 * status. A failure passes the message and error code instead.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.network.NetworkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import unnamed.ModelCallback;
import unnamed.UidManager;

/** Reloads the home page's rows for the caller. */
public class TaskModel implements NetworkClient.NetworkCallback<List<JsonObject>> {
    private final ModelCallback<Object> callback;
    private final NetworkClient client = new NetworkClient();

    public TaskModel(ModelCallback<Object> callback) {
        this.callback = callback;
    }

    public void load() {
        client.requestHomeFlow(UidManager.getInstance().getUid(), 0, this);
    }

    @Override
    public void onSuccess(List<JsonObject> data, int status, String msg) {
        // A new Gson is made for each answer and handed to FlowModel.rows with the raw objects.
        callback.onSuccess(FlowModel.rows(new Gson(), data), status);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
