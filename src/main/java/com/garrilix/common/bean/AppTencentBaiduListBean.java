package com.garrilix.common.bean;

/**
 * The decrypted channel keys: one set for channel "2" (qwertypoiu) and one for channel "3"
 * (asdfglkjh).
 */
public class AppTencentBaiduListBean {
    private AppTencentBaiduBean qwertypoiu;
    private AppTencentBaiduBean asdfglkjh;

    public AppTencentBaiduBean getQwertypoiu() {
        return qwertypoiu;
    }

    public AppTencentBaiduBean getAsdfglkjh() {
        return asdfglkjh;
    }
}
