package com.garrilix.ad.msdk.presenter

import android.app.Activity

/**
 * The SSP (self-served) ad view that the config's ssp_is_view switch puts over a splash. Not built
 * yet: bind is the splash's hook for it.
 */
object SspView {
    @JvmStatic
    fun bind(activity: Activity?) {
    }
}
