/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): a loaded feed or banner ad, whose
 * view is a plain grey box marked "广告".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    private final MediationBaseManager manager;
    private final TextView view;

    TTNativeExpressAd(Context context, String codeId, String ecpm) {
        manager = new MediationBaseManager(codeId, ecpm);
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        view.setMinHeight(120);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void render() {
        manager.shown();
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        manager.destroy();
    }
}
