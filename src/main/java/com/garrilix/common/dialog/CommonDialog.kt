package com.garrilix.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/** A plain dialog showing the view it is given; cancelable says whether back closes it. */
class CommonDialog(context: Context?, cancelable: Boolean) : Dialog(context!!) {
    init {
        setCancelable(cancelable)
    }

    fun setCustomView(view: View) = setContentView(view)
}
