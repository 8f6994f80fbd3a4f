/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): a loaded full-screen video.
 * Shown, it calls back show, and close when its five seconds have played.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    private final MediationBaseManager manager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId, String ecpm) {
        manager = new MediationBaseManager(codeId, ecpm);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        manager.shown();
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        TTAdNative.MAIN.postDelayed(() -> {
            if (listener != null) {
                listener.onAdClose();
            }
        }, 5000);
    }
}
