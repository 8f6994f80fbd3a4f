/*
 * Stand-in for the NetEase captcha SDK (not served): what a challenge reports.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
