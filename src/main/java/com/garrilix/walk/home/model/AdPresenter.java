/*
 * Fetches a self-served ad through NetworkClient, with itself as the callback. The ad is passed to
 * AdCallback tagged "ta", or the failure's message and code are passed on. Exposure and click
 * reports are both plain GET requests to the given url, queued on one shared OkHttpClient, and
 * their outcome is not reported back.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.TAAdBean;
import com.garrilix.common.network.NetworkClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AdCallback;

/**
 * Loads a self-served ad for a key and position from the server, and reports its show and clicks
 * to the addresses the ad carries.
 */
public class AdPresenter implements NetworkClient.NetworkCallback<TAAdBean> {
    private final AdCallback callback;
    private final OkHttpClient reporter = new OkHttpClient();

    public AdPresenter(AdCallback callback) {
        this.callback = callback;
    }

    public void load(String key, int position) {
        new NetworkClient().requestTaAd(key, position, this);
    }

    public void reportExposure(String url) {
        report(url);
    }

    public void reportClick(String url) {
        report(url);
    }

    private void report(String url) {
        reporter.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed so the connection is released; the reply itself is not read.
                response.close();
            }
        });
    }

    @Override
    public void onSuccess(TAAdBean data, int status, String msg) {
        callback.onAdLoaded(data, "ta");
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onAdError(msg, errorCode);
    }
}
