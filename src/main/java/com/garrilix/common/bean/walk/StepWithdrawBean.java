package com.garrilix.common.bean.walk;

/**
 * A step withdrawal's state: the steps walked, the steps it needs and how many are still missing,
 * the money it pays and its button text.
 */
public class StepWithdrawBean {
    private int step;
    private int need_step;
    private int diff_step;
    private String reward_money;
    private String btn_text;

    public int getStep() {
        return step;
    }

    public int getNeed_step() {
        return need_step;
    }

    public int getDiff_step() {
        return diff_step;
    }

    public String getReward_money() {
        return reward_money;
    }

    public String getBtn_text() {
        return btn_text;
    }
}
