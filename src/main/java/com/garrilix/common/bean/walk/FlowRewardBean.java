package com.garrilix.common.bean.walk;

/** Gold the step flow brought. */
public class FlowRewardBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
