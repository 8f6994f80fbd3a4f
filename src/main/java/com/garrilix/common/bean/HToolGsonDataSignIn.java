package com.garrilix.common.bean;

/**
 * A sign-in sent by the clock-in page: which activity, and the end of its cooldown.
 */
public class HToolGsonDataSignIn {
    private String type;
    private long time;

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
