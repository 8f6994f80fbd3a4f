package com.garrilix.common.bean.walk;

/**
 * A WeChat login came back with its code; position is the login type the request was sent with.
 */
public class BindWXEvent {
    private final String code;
    private final String position;
    /** WeChat's error code: 0, as only a granted login is posted. */
    private int resultCode;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }

    public int getResultCode() {
        return resultCode;
    }
}
