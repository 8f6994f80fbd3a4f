package com.garrilix.common.bean;

/** Whether the user is an RTA campaign's target. */
public class RtaIsTargetBean {
    private boolean is_rta_target;

    public boolean is_rta_target() {
        return is_rta_target;
    }
}
