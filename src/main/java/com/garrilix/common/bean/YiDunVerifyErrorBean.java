package com.garrilix.common.bean;

/**
 * The server's answer to a failed captcha: whether the user has no tries left, and what to tell them.
 */
public class YiDunVerifyErrorBean {
    private boolean captchaVerifyOut;
    private String captchaVerifyOutText;

    public boolean isCaptchaVerifyOut() {
        return captchaVerifyOut;
    }

    public String getCaptchaVerifyOutText() {
        return captchaVerifyOutText;
    }
}
