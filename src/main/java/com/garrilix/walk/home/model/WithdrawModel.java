package com.garrilix.walk.home.model;

import com.garrilix.common.network.NetworkClient;

import unnamed.ModelCallback;

/**
 * The withdrawals: how far the steps walked are from the step withdrawal (the home page), and the
 * withdraw page's withdrawal, paid out of the balance to the bound account.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WithdrawModel implements NetworkClient.NetworkCallback {
    private final ModelCallback callback;
    private final NetworkClient client = new NetworkClient();

    public WithdrawModel(ModelCallback callback) {
        this.callback = callback;
    }

    public void withdraw(String step) {
        client.requestStepWithdraw(step, this);
    }

    /** payType 1 pays to WeChat, 2 to Alipay; rate names the option. The account is the one bound. */
    public void withdraw(String uid, String payType, String rate, String money, String account, String name) {
        client.requestWithdraw(uid, money, rate, "1", "2", payType, this);
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        callback.onSuccess(data, status);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onError(msg, errorCode);
    }
}
