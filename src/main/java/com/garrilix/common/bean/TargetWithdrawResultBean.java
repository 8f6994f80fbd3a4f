package com.garrilix.common.bean;

/**
 * A withdrawal the server paid out at once: the amount.
 */
public class TargetWithdrawResultBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
