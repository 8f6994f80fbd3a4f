/*
 * Stand-in for NetEase quick login (not served; the real one asks the carrier for the SIM's
 * number). A prefetch succeeds once a business id is set; onePass then answers with a token and
 * an access code made from that id. With no business id the prefetch fails.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {
    private static final QuickLogin INSTANCE = new QuickLogin();
    private String businessId;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (TextUtils.isEmpty(businessId)) {
            listener.onGetMobileNumberError("", "no business id");
        } else {
            listener.onGetMobileNumberSuccess("yd-token-" + businessId, "138****0000");
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (TextUtils.isEmpty(businessId)) {
            listener.onGetTokenError("", "no business id");
        } else {
            listener.onGetTokenSuccess("yd-token-" + businessId, "access-" + businessId);
        }
    }

    public void quitActivity() {
    }
}
