package com.garrilix.common.bean.walk;

/** A DP reward's result: the user's gold and money, the news a ring needs, and whether the day's rewards are over. */
public class DpRewardData {
    private String gold;
    private String redAmount;
    private int redNeedNewsNum;
    private boolean finish;

    public String getGold() {
        return gold;
    }

    public String getRedAmount() {
        return redAmount;
    }

    public int getRedNeedNewsNum() {
        return redNeedNewsNum;
    }

    public boolean isFinish() {
        return finish;
    }
}
