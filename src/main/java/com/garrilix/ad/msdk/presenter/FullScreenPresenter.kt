package com.garrilix.ad.msdk.presenter

import android.app.Activity

/** The full-screen video, one for the app; it is shown as the interstitial is. */
class FullScreenPresenter private constructor() : InterFullSinglePresenter() {
    companion object {
        private val presenter = FullScreenPresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter
    }
}
