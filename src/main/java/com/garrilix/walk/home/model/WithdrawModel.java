package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.StepWithdrawBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.ResultCallback2;

/** Asks how far the steps walked are from the step withdrawal. */
public class WithdrawModel implements NetworkClient.NetworkCallback<StepWithdrawBean> {
    private final ResultCallback2<Object> callback;
    private final NetworkClient client = new NetworkClient();

    public WithdrawModel(ResultCallback2<Object> callback) {
        this.callback = callback;
    }

    public void withdraw(String step) {
        client.requestStepWithdraw(step, this);
    }

    @Override
    public void onSuccess(StepWithdrawBean data, int requestType, String msg) {
        callback.onSuccess(data, requestType);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
