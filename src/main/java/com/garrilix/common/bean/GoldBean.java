package com.garrilix.common.bean;

/**
 * Gold the server added: the amount, the user's new total, and the server's message.
 */
public class GoldBean {
    private int gold;
    private int total_gold;
    private String msg;

    public int getGold() {
        return gold;
    }

    public int getTotal_gold() {
        return total_gold;
    }

    public String getMsg() {
        return msg;
    }
}
