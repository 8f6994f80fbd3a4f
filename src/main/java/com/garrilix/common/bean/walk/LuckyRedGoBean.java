package com.garrilix.common.bean.walk;

/** A grabbed lucky red packet: what it held (0 for an empty one), the balance now and the grabs left today. */
public class LuckyRedGoBean {
    private String money;
    private String user_money;
    private int left;

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getLeft() {
        return left;
    }
}
