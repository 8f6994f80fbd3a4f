package com.garrilix.common.bean.yd;

/** The cash red packet's first reward and the balance now. */
public class CashRedFirstBean {
    private String money;
    private String user_money;

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }
}
