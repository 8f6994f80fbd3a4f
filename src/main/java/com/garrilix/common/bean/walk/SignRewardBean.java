package com.garrilix.common.bean.walk;

/** Gold today's sign-in brought. */
public class SignRewardBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
