package com.garrilix.common.bean;

/**
 * What the user can withdraw: their gold and balance.
 */
public class WithdrawCoinBean {
    private int gold;
    private String money;

    public int getGold() {
        return gold;
    }

    public String getMoney() {
        return money;
    }
}
