package com.garrilix.common.bean.reward;

/**
 * A received sign red packet: what it paid and the balance after it, in yuan.
 */
public class RedRewardResultBean {
    private String money;
    private String user_money;

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }
}
