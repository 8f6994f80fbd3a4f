/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): a loaded splash ad. Shown, it
 * puts its picture into the container and calls back show; it closes by itself after five seconds,
 * as a splash counts down.
 */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** closeType of a splash that ran out its countdown. */
    private static final int CLOSE_COUNTDOWN = 3;

    private final MediationBaseManager manager;
    private SplashAdListener listener;

    CSJSplashAd(String codeId, String ecpm) {
        manager = new MediationBaseManager(codeId, ecpm);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        TextView picture = new TextView(container.getContext());
        picture.setText("开屏广告");
        container.addView(picture);
        manager.shown();
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        TTAdNative.MAIN.postDelayed(() -> {
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_COUNTDOWN);
            }
        }, 5000);
    }
}
