/*
 * Each call to resume fetches the header's task list for the uid UidManager holds and passes the
 * list to the presenter's showHeaderTasks with an empty message. release calls cancelAll on this
 * model's own client, which no other model shares.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.network.NetworkClient;

import java.util.List;

import unnamed.HomeStepPresenter;
import unnamed.UidManager;

/** Loads the header's task red packets when the presenter resumes its models, and hands them to it. */
public class HeaderModel implements NetworkClient.NetworkCallback<List<MainHeaderTaskBean>> {
    private final HomeStepPresenter presenter;
    private final NetworkClient client = new NetworkClient();

    public HeaderModel(HomeStepPresenter presenter) {
        this.presenter = presenter;
    }

    public void release() {
        client.cancelAll();
    }

    public void resume() {
        client.requestHeaderTasks(UidManager.getInstance().getUid(), this);
    }

    @Override
    public void onSuccess(List<MainHeaderTaskBean> data, int status, String msg) {
        presenter.showHeaderTasks(data, "");
    }

    /**
     * A failed load tells the presenter nothing, so the header keeps whatever it showed before.
     */
    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
    }
}
