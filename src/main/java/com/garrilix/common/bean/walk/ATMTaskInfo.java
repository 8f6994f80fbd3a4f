package com.garrilix.common.bean.walk;

/** The home page's ATM withdraw row: the extra videos watched of those its withdrawal needs, and its button. */
public class ATMTaskInfo {
    private String title;
    private String btn_name;
    private int finish_num;
    private int need_num;

    public String getTitle() {
        return title;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public int getFinish_num() {
        return finish_num;
    }

    public int getNeed_num() {
        return need_num;
    }
}
