package com.garrilix.common.bean.walk;

/** The gold a full DP reward ring offers, and the task id that claims it. */
public class DpRewardGoldData {
    private String gold;
    private String taskId;

    public String getGold() {
        return gold;
    }

    public String getTaskId() {
        return taskId;
    }
}
