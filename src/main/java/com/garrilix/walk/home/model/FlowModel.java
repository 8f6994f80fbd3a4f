/*
 * Loads the home step page's rows for a uid and type. It turns each raw JSON row into a typed bean
 * by its "item" field, using the fixed KINDS table. A row without "item", or with a kind that
 * isn't in the table, is left out, so the presenter may get fewer rows than the server sent. The
 * requested type is stored and handed back with the rows to onTasksLoaded; failures go to
 * showMessage with their code.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;

import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.network.NetworkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeStepPresenter;

/** Loads the home step page's rows: each row the server sends names its kind in "item". */
public class FlowModel implements NetworkClient.NetworkCallback<List<JsonObject>> {
    private static final Map<String, Class<?>> KINDS = new HashMap<>();

    static {
        KINDS.put("header", HomeMainUserInfo.class);
        KINDS.put("lottery", HomeLotteryTask.class);
        KINDS.put("single_image", HomeSingleImageTask.class);
        KINDS.put("image_task", HomeImageTask.class);
        KINDS.put("tool_image", HomeToolImageTask.class);
        KINDS.put("divider", HomeMeDivider.class);
        KINDS.put("category_title", HomeTaskCategoryTitle.class);
        KINDS.put("video", VideoTaskInfo.class);
        KINDS.put("atm", ATMTaskInfo.class);
        KINDS.put("task", HomeTask.DataBean.ListBean.class);
    }

    private final HomeStepPresenter presenter;
    private final NetworkClient client = new NetworkClient();
    private final Gson gson = new Gson();
    /**
     * Holds the type of the most recent load call; onSuccess reports the rows with this value.
     */
    private int type;

    public FlowModel(HomeStepPresenter presenter) {
        this.presenter = presenter;
    }

    public void load(String uid, int type) {
        this.type = type;
        client.requestHomeFlow(uid, type, this);
    }

    static List<Object> rows(Gson gson, List<JsonObject> data) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject row : data) {
            // e.g. {"item":"video",…} becomes a VideoTaskInfo, while a kind missing from KINDS
            // maps to null and the row is skipped; getAsString throws if "item" isn't a plain
            // value.
            Class<?> kind = row.has("item") ? KINDS.get(row.get("item").getAsString()) : null;
            if (kind != null) {
                rows.add(gson.fromJson(row, kind));
            }
        }
        return rows;
    }

    @Override
    public void onSuccess(List<JsonObject> data, int status, String msg) {
        // A null answer is treated as empty, so the presenter still gets an empty list with the
        // type.
        presenter.onTasksLoaded(rows(gson, data != null ? data : new ArrayList<>()), type);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        presenter.showMessage(msg, errorCode);
    }

    public void release() {
        client.cancelAll();
    }

    public void resume() {
    }

    public void saveState(Bundle outState) {
    }
}
