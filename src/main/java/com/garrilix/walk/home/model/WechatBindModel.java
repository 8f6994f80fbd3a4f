package com.garrilix.walk.home.model;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.network.NetworkClient;

import unnamed.BindCallback;

/**
 * Binds a WeChat user to the app's user on the server; the callback gets the server status.
 */
public class WechatBindModel implements NetworkClient.NetworkCallback<Object> {
    private final BindCallback callback;

    public WechatBindModel(BindCallback callback) {
        this.callback = callback;
    }

    public void bind(String uid, WechatBean wechatBean) {
        new NetworkClient().bindWechat(uid, wechatBean, this);
    }

    @Override
    public void onSuccess(Object data, int requestType, String msg) {
        callback.onSuccess(requestType, msg);
    }

    @Override
    public void onFail(boolean isCache, int errorCode, String msg) {
        callback.onFail(errorCode, msg);
    }
}
