package com.garrilix.walk.home.model;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.UidManager;
import unnamed.WithdrawPresenter;

/**
 * Checks the withdraw page's captcha pass (its validate token for the captcha id) with the server:
 * the answer goes to the presenter's YiDun result, a failure to its verify failure.
 */
public class WithdrawCaptchaModel implements NetworkClient.NetworkCallback<YiDunVerifyBean> {
    private final WithdrawPresenter presenter;
    private final NetworkClient client = new NetworkClient();

    public WithdrawCaptchaModel(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    public void verify(String validate, String captchaId) {
        client.verifyYiDun(UidManager.getInstance().getUid(), validate, captchaId, this);
    }

    public void cancel() {
        client.cancelAll();
    }

    @Override
    public void onSuccess(YiDunVerifyBean data, int status, String msg) {
        presenter.onYiDunResult(data);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        presenter.onVerifyFailed(msg, errorCode);
    }
}
