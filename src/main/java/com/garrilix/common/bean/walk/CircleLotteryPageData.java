package com.garrilix.common.bean.walk;

import java.util.List;

/** The lucky wheel: its cells' names, the draws left today and the user's balance. */
public class CircleLotteryPageData {
    private List<String> cells;
    private int left;
    private String user_money;

    public List<String> getCells() {
        return cells;
    }

    public int getLeft() {
        return left;
    }

    public String getUser_money() {
        return user_money;
    }
}
