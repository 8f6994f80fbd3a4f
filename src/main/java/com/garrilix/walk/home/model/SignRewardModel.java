/*
 * requestSignReward sends the uid and type to the server. The callback receives the reward with
 * its status, or the failure message with its error code.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.ModelCallback;

/** The day's sign-in on the withdraw page, which brings gold. */
public class SignRewardModel implements NetworkClient.NetworkCallback<SignRewardBean> {
    private final ModelCallback<SignRewardBean> callback;
    private final NetworkClient client = new NetworkClient();

    public SignRewardModel(ModelCallback<SignRewardBean> callback) {
        this.callback = callback;
    }

    public void requestSignReward(String uid, String type) {
        client.requestSignReward(uid, type, this);
    }

    @Override
    public void onSuccess(SignRewardBean data, int status, String msg) {
        callback.onSuccess(data, status);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        // The cache flag is not passed on: only the message and code reach the callback.
        callback.onError(msg, errorCode);
    }
}
