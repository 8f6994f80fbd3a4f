/*
 * Holds the user fields a WeChat userinfo reply carries, read-only through getters. There are no
 * setters, so nothing in the class changes them once filled.
 */
package com.garrilix.common.bean.tx;

/**
 * A WeChat user's info, as WeChat's userinfo call answers it.
 */
public class WechatBean {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * The only number here; it stays 0 when not filled.
     */
    private int sex;
    private String province;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
