/*
 * Asks NetworkClient for the balance of a uid and type, with itself as the callback. It passes
 * data and status on success, or message and error code on failure, and drops the cache flag.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.common.network.NetworkClient;

import unnamed.ModelCallback;

/** The withdraw page's balance. */
public class BalanceModel implements NetworkClient.NetworkCallback<WithdrawResult> {
    private final ModelCallback<WithdrawResult> callback;
    private final NetworkClient client = new NetworkClient();

    public BalanceModel(ModelCallback<WithdrawResult> callback) {
        this.callback = callback;
    }

    public void requestBalance(String uid, String type) {
        client.requestBalance(uid, type, this);
    }

    @Override
    public void onSuccess(WithdrawResult data, int status, String msg) {
        callback.onSuccess(data, status);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
