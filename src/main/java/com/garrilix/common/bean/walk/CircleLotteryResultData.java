package com.garrilix.common.bean.walk;

/** A draw of the lucky wheel: the cell it stopped on, what it paid, the balance now and the draws left. */
public class CircleLotteryResultData {
    private int index;
    private String name;
    private String money;
    private String user_money;
    private int left;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getUser_money() {
        return user_money;
    }

    public int getLeft() {
        return left;
    }
}
