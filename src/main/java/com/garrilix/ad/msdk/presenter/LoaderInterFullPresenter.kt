/*
 * Loads a full-screen video through the ad SDK and shows it. taskAd suspends until the SDK
 * answers, keeps the loaded ad in fullAd and returns it. showInterFullAd then takes that ad, so
 * taskAd must finish first, and each load can be shown at most once.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AdConfig
import unnamed.AppLog
import unnamed.TTAdManagerHolder

/**
 * Loads an interstitial full-screen video and shows it.
 */
class LoaderInterFullPresenter(activity: Activity) {
    private val tag = "LoaderInterFullPresenter"

    /** Set by the caller before a load: 2 when the ad races a splash. */
    var status: Int = 0

    private var fullAd: TTFullScreenVideoAd? = null

    /** Loads an ad and returns it, or null when the load fails. */
    suspend fun taskAd(activity: Activity?): TTFullScreenVideoAd? = withContext(Dispatchers.Main) {
        // Turns the SDK's listener into a suspending call that resumes with the ad or with null.
        suspendCoroutine { continuation ->
            val adNative = try {
                TTAdManagerHolder.getAdManager().createAdNative(activity)
            } catch (e: Exception) {
                // A failure to create the native loader counts as a failed load and returns null
                // rather than throwing.
                null
            }
            if (adNative == null) {
                continuation.resume(null)
                return@suspendCoroutine
            }
            val adSlot = AdSlot.Builder().setCodeId(AdConfig.getInterFullCode()).build()
            adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    AppLog.e(tag, "插全屏 load error : $code, $message")
                    continuation.resume(null)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    // Kept for showInterFullAd as well as being returned.
                    fullAd = ad
                    continuation.resume(ad)
                }
            })
        }
    }

    fun showInterFullAd(activity: Activity, moduleType: String, callback: Callback) {
        val ad = fullAd
        // Cleared before showing, so a second call without a new load gets onAdFail.
        fullAd = null
        if (ad == null) {
            callback.onAdFail()
            return
        }
        AppLog.d(tag, "showInterFullAd $moduleType")
        // Show and close go to the callback; onAdFail is called only when no ad was loaded.
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                callback.onAdShow()
            }

            override fun onAdClose() {
                callback.onAdClose()
            }
        })
        ad.showFullScreenVideoAd(activity)
    }

    interface Callback {
        fun onAdClose()
        fun onAdShow()
        fun onAdFail()
    }
}
