/*
 * Builds one XPopup loading popup and reuses it for show and dismissLoading.
 */
package com.garrilix.common.dialog

import android.app.Activity
import com.lxj.xpopup.XPopup

/**
 * A popup with a message while something loads.
 */
class LoadingDialog(
    activity: Activity,
    message: String,
    dismissOnBackPressed: Boolean,
    dismissOnTouchOutside: Boolean
) {
    /**
     * Built at construction, so the message and dismiss flags are fixed for this object's life.
     */
    private val popup = XPopup.Builder(activity)
        .dismissOnBackPressed(dismissOnBackPressed)
        .dismissOnTouchOutside(dismissOnTouchOutside)
        .asLoading(message)

    fun show() {
        popup.show()
    }

    fun dismissLoading() {
        popup.dismiss()
    }
}
