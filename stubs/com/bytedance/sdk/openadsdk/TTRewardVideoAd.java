/*
 * Stand-in for the CSJ/Pangle ad SDK (an ad service; not served): a loaded reward video. Shown, it
 * calls back show, and when its five seconds have played, the reward and then close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }

    private final MediationBaseManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId, String ecpm) {
        manager = new MediationBaseManager(codeId, ecpm);
    }

    public MediationBaseManager getMediationManager() {
        return manager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        manager.shown();
        TTAdNative.MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        TTAdNative.MAIN.postDelayed(() -> {
            if (listener != null) {
                listener.onRewardVerify(true);
                listener.onAdClose();
            }
        }, 5000);
    }
}
