package com.garrilix.ad.msdk.presenter

import android.app.Activity

/**
 * The bottom (feed) ad of a screen. Only the splash's hook is here so far: the bottom ad itself
 * (getInstance, init, show) comes with the screens that show it.
 */
class AdPresenter private constructor() {
    companion object {
        /** Called when a splash has rendered over the activity; nothing to prepare yet. */
        @JvmStatic
        fun prepareSplash(activity: Activity?) {
        }
    }
}
