package com.garrilix.common.bean.yd;

/** A video sign-in: its day, what it paid and the balance now. */
public class CashRedVideoSignBean {
    private int ording;
    private String money;
    private String user_money;

    public int getOrding() {
        return ording;
    }

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }
}
