/*
 * load asks the server for today's sign-in reward for the given uid and passes the answer to the
 * presenter's showSignReward. A failure is dropped. release calls cancelAll on this model's
 * client, and resume and saveState do nothing.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.HomeStepPresenter;

/** Claims today's sign-in gold once the home page has loaded; a day already claimed brings nothing. */
public class SignModel implements NetworkClient.NetworkCallback<SignRewardBean> {
    private final HomeStepPresenter presenter;
    private final NetworkClient client = new NetworkClient();

    public SignModel(HomeStepPresenter presenter) {
        this.presenter = presenter;
    }

    public void load(String uid) {
        client.requestHomeSign(uid, this);
    }

    @Override
    public void onSuccess(SignRewardBean data, int status, String msg) {
        presenter.showSignReward(data);
    }

    /**
     * No error reaches the presenter, so a failed or refused sign-in shows nothing on the page.
     */
    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
    }

    public void release() {
        client.cancelAll();
    }

    public void resume() {
    }

    public void saveState(Bundle outState) {
    }
}
