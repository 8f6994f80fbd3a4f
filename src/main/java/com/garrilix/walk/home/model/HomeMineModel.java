/*
 * requestMineData remembers the page and asks the server for it. The answer is flattened into one
 * list of mixed row objects, skipping each section the server leaves null, and showList gets that
 * list with the remembered page. A failed load goes to the presenter's onLoadError with the server
 * message. The lifecycle and saveState methods do nothing.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.network.NetworkClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePresenter;

/**
 * Loads the "me" page and hands the presenter its rows in page order: user, banner, tasks, a
 * divider, the picture-ad grid, the features and the company line.
 */
public class HomeMineModel implements NetworkClient.NetworkCallback<HomeMineModel.Page> {
    /** The page as the server sends it. */
    public static class Page {
        HomeMeUserInfo.DataBean user_info;
        HomeBannerInfo.DataBean banner;
        HomeTask.DataBean tasks;
        HomeImageAdTask.DataBean image_ads;
        HomeMeFeatures.DataBean features;
        String company;
    }

    private final HomePresenter presenter;
    private final NetworkClient client = new NetworkClient();
    /**
     * Set by the latest requestMineData call and read in onSuccess, so an answer that arrives
     * after a newer request is shown under the newer page number.
     */
    private int page;

    public HomeMineModel(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public void requestMineData(String uid, String type, int page) {
        this.page = page;
        client.requestMineData(uid, type, page, this);
    }

    @Override
    public void onSuccess(Page data, int status, String msg) {
        List<Object> rows = new ArrayList<>();
        if (data.user_info != null) rows.add(new HomeMeUserInfo(data.user_info));
        // A banner is added only when its list has at least one item. An empty task or feature
        // list adds nothing but needs no such check.
        if (data.banner != null && data.banner.getList() != null && !data.banner.getList().isEmpty()) {
            rows.add(new HomeBannerInfo(data.banner));
        }
        // Tasks and features are spread into one row per item, while the banner and the picture-ad
        // grid are each wrapped as a single row.
        if (data.tasks != null && data.tasks.getList() != null) rows.addAll(data.tasks.getList());
        // The divider is always added: a page with only company set gives the rows [divider,
        // company], and an all-null page gives just [divider].
        rows.add(new HomeMeDivider());
        if (data.image_ads != null && data.image_ads.getList() != null) rows.add(new HomeImageAdTask(data.image_ads));
        if (data.features != null && data.features.getList() != null) rows.addAll(data.features.getList());
        if (data.company != null) rows.add(new HomeMeCompany(data.company));
        presenter.showList(rows, page);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        presenter.onLoadError(msg);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void saveState(Bundle outState) {
    }
}
