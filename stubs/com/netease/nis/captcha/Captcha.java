/*
 * Stand-in for the NetEase captcha SDK (not served). There is no one here to solve a puzzle: in the
 * no-sense mode the challenge passes on its own and validate() answers with a token made from the
 * captcha id; in MODE_CAPTCHA, which needs a person, it answers with an empty token (not passed).
 */
package com.netease.nis.captcha;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaListener listener = configuration.listener;
        listener.onReady();
        if (configuration.mode == CaptchaConfiguration.ModeType.MODE_CAPTCHA) {
            listener.onValidate("false", "", "");
            listener.onClose(CloseType.TIP_CLOSE);
        } else {
            listener.onValidate("true", "validate-" + configuration.captchaId, "");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        }
    }

    public void destroy() {
        configuration = null;
    }
}
