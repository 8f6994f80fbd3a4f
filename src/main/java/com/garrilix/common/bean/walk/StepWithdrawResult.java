package com.garrilix.common.bean.walk;

/**
 * The server's answer to a step withdrawal: the amount paid and the account it went to.
 */
public class StepWithdrawResult {
    private String money;
    private int payType;

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }
}
