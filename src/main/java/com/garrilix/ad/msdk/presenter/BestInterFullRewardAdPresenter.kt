package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.garrilix.common.app.AppConfig
import unnamed.AdConfig
import unnamed.AppLog
import unnamed.TTAdManagerHolder

/**
 * The app's reward video, one for the app. show loads a video for the module and shows it. The
 * callback hears show, the reward and close: the reward comes as onError, which CompatCallback
 * hands to the reward dispatch. With the ads off the reward comes at once; a failed load closes
 * with no reward.
 */
class BestInterFullRewardAdPresenter private constructor() {
    interface Callback {
        fun onError(statusCode: Int, s: String?) {}

        fun onShow(statusCode: Int) {}

        fun onClose(statusCode: Int) {}
    }

    companion object {
        const val AD_TYPE_REWARD = 1
        private val presenter = BestInterFullRewardAdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }

    private val tag = "BestInterFullRewardAdPresenter"

    fun show(activity: Activity?, moduleType: String, callback: Callback) {
        activity ?: return
        AppLog.d(tag, "show $moduleType")
        if (AppConfig.appContext.isCloseAllAd()) {
            callback.onError(AD_TYPE_REWARD, "0")
            callback.onClose(AD_TYPE_REWARD)
            return
        }
        val slot = AdSlot.Builder().setCodeId(AdConfig.getRewardCode()).build()
        TTAdManagerHolder.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                AppLog.e(tag, "reward video load error : $code, $message")
                callback.onClose(code)
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                val ecpm = ad.mediationManager.showEcpm.ecpm
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        AppConfig.isRewardVideoShowing = true
                        callback.onShow(AD_TYPE_REWARD)
                    }

                    override fun onRewardVerify(rewardVerify: Boolean) {
                        if (rewardVerify) {
                            callback.onError(AD_TYPE_REWARD, ecpm)
                        }
                    }

                    override fun onAdClose() {
                        AppConfig.isRewardVideoShowing = false
                        callback.onClose(AD_TYPE_REWARD)
                    }
                })
                ad.showRewardVideoAd(activity)
            }
        })
    }
}
