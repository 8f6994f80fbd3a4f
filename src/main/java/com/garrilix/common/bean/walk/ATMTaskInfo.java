package com.garrilix.common.bean.walk;

/** The home page's ATM withdraw row: what it pays and its button. */
public class ATMTaskInfo {
    private String title;
    private String money;
    private String btn_name;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getBtn_name() {
        return btn_name;
    }
}
