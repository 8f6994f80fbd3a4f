/*
 * Loads one feed ad through the ad SDK into a container, and three presenters give that shared
 * function their parameters. FeedAdPresenter keeps them per instance along with a listener,
 * FeedAdNativeSinglePresenter keeps them in one app-wide instance, and FeedAdSmallPresenter always
 * asks for 0 by 0. The module name only labels the error log.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import unnamed.AdConfig
import unnamed.FeedAdListener
import unnamed.AppLog
import unnamed.TTAdManagerHolder

/**
 * Loads a feed ad of the given size (dp; 0 lets the ad choose) and puts its view into the
 * container, which is hidden when no ad comes.
 */
internal fun showExpressAd(activity: Activity?, container: FrameLayout?, moduleType: String?, width: Int, height: Int, listener: FeedAdListener?) {
    // With no activity or no container there is nothing to load into, and the listener is not
    // told.
    if (activity == null || container == null) return
    // Width and height are the accepted image size; AdPresenter passes 300 for a dialog and 360
    // otherwise, with a height of 0.
    val slot = AdSlot.Builder().setCodeId(AdConfig.getFeedCode()).setImageAcceptedSize(width, height).build()
    TTAdManagerHolder.getAdManager().createAdNative(activity).loadNativeExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
        override fun onError(code: Int, message: String?) {
            AppLog.e("FeedAd", "$moduleType load error : $code, $message")
            // GONE rather than INVISIBLE, so an empty slot takes no room in the layout.
            container.visibility = View.GONE
            listener?.onAdError()
        }

        override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>) {
            // Only the first ad of the list is used; the rest are not shown.
            val ad = ads.first()
            ad.render()
            // Clears the old content so that a repeated show replaces the earlier ad instead of
            // stacking them.
            container.removeAllViews()
            container.addView(ad.expressAdView)
            // Made visible again in case an earlier failed load hid the container.
            container.visibility = View.VISIBLE
            listener?.onAdShow()
        }
    })
}

/** A feed ad for one page, told to its listener. */
class FeedAdPresenter(activity: Activity) {
    private var listener: FeedAdListener? = null
    private var moduleType: String? = null
    private var width = 0
    private var height = 0

    fun setListener(listener: FeedAdListener?) {
        this.listener = listener
    }

    fun setParams(moduleType: String?, width: Int, height: Int) {
        this.moduleType = moduleType
        this.width = width
        this.height = height
    }

    fun show(activity: Activity?, container: FrameLayout?) = showExpressAd(activity, container, moduleType, width, height, listener)
}

/** The native feed ad, one for the app. */
class FeedAdNativeSinglePresenter private constructor() {
    companion object {
        /**
         * There is one shared instance, so its parameters are those of the latest setParams from
         * any caller.
         */
        private val presenter = FeedAdNativeSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }

    private var moduleType: String? = null
    private var width = 0
    private var height = 0

    fun setParams(moduleType: String?, width: Int, height: Int) {
        this.moduleType = moduleType
        this.width = width
        this.height = height
    }

    fun show(activity: Activity?, container: FrameLayout?) = showExpressAd(activity, container, moduleType, width, height, null)
}

/** A small feed ad: its type and placement, shown in a container. */
class FeedAdSmallPresenter(activity: Activity) {
    private var type = 1
    private var placement: String? = null
    private var flag = false

    fun setParams(type: Int, placement: String?) {
        this.type = type
        this.placement = placement
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun show(container: FrameLayout?, activity: Activity?) = showExpressAd(activity, container, placement, 0, 0, null)
}
