package com.garrilix.ad.msdk.presenter

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.InterstitialAdListener

/**
 * An interstitial (full-screen video), one for the app: show loads one and shows it; the listener
 * hears show and close, or onAdEvent when none could be loaded.
 */
open class InterFullSinglePresenter protected constructor() {
    companion object {
        private val presenter = InterFullSinglePresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }

    fun show(type: Int, listener: InterstitialAdListener, activity: Activity) {
        val loader = LoaderInterFullPresenter(activity)
        CoroutineScope(Dispatchers.Main).launch {
            if (loader.taskAd(activity) == null) {
                listener.onAdEvent()
                return@launch
            }
            loader.showInterFullAd(activity, type.toString(), object : LoaderInterFullPresenter.Callback {
                override fun onAdClose() = listener.onAdClose()

                override fun onAdShow() = listener.onAdShow()

                override fun onAdFail() = listener.onAdEvent()
            })
        }
    }
}
