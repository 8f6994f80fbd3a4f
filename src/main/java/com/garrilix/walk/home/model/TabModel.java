/*
 * loadConfig requests the given uid's tab config. The callback receives the list with its status,
 * or the failure message with its error code. The model keeps no state beyond the callback and its
 * client.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.common.network.NetworkClient;

import unnamed.ModelCallback;

/**
 * Loads the bottom bar's tab config for a user from the server.
 */
public class TabModel implements NetworkClient.NetworkCallback<TabConfigList> {
    private final ModelCallback<TabConfigList> callback;
    private final NetworkClient client = new NetworkClient();

    public TabModel(ModelCallback<TabConfigList> callback) {
        this.callback = callback;
    }

    public void loadConfig(String uid) {
        client.requestTabConfig(uid, this);
    }

    @Override
    public void onSuccess(TabConfigList data, int status, String msg) {
        callback.onSuccess(data, status);
    }

    /**
     * Whether the failure came from cache is not passed on to the callback.
     */
    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
