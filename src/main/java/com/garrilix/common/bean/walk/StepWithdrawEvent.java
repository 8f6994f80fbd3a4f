package com.garrilix.common.bean.walk;

/** The step withdraw slot was tapped, with today's steps. */
public class StepWithdrawEvent {
    private String stepNum;

    public String getStepNum() {
        return stepNum;
    }

    public void setStepNum(String stepNum) {
        this.stepNum = stepNum;
    }
}
