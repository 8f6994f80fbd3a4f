package com.garrilix.common.bean.walk;

/** One red packet the user received. */
public class HongBaoBean {
    private String title;
    private String money;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }
}
