package com.garrilix.walk.home.model;

import com.garrilix.common.bean.tx.WechatBean;

import unnamed.BindCallback;
import unnamed.WechatBindPresenter;

/**
 * Binds a WeChat user to the app's user on the server: WechatBindPresenter under the name
 * BindWxPresenter calls it by. The callback gets the server status.
 */
public class WechatBindModel extends WechatBindPresenter {
    public WechatBindModel(BindCallback callback) {
        super(callback);
    }

    public void bind(String uid, WechatBean wechatBean) {
        bindWechat(uid, wechatBean);
    }
}
