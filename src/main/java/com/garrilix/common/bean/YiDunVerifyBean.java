package com.garrilix.common.bean;

/**
 * The server's check of a captcha token.
 */
public class YiDunVerifyBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
