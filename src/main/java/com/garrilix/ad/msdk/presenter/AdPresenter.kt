package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.widget.FrameLayout

/**
 * The bottom (feed) ad of a screen or dialog, one for the app: init names what it is shown for,
 * show puts it into a container.
 */
class AdPresenter private constructor() {
    companion object {
        private val presenter = AdPresenter()

        @JvmStatic
        fun getInstance(activity: Activity?) = presenter

        /** Called when a splash has rendered over the activity; nothing to prepare yet. */
        @JvmStatic
        fun prepareSplash(activity: Activity?) {
        }
    }

    private var isDialog = false
    private var moduleType: String? = null

    fun init(isDialog: Boolean, moduleType: String?, did: String?) {
        this.isDialog = isDialog
        this.moduleType = moduleType
    }

    fun show(activity: Activity?, container: FrameLayout?) =
        showExpressAd(activity, container, moduleType, if (isDialog) 300 else 360, 0, null)
}
