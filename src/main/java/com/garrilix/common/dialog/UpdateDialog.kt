package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garrilix.common.R
import com.garrilix.common.bean.UpdateInfoBean
import com.lxj.xpopup.core.CenterPopupView
import unnamed.LoadingCallback

/**
 * Offers the newer version the server names: "update now" closes it and starts the download
 * (the callback's onShow), "later" closes it (onHide).
 */
@SuppressLint("ViewConstructor")
class UpdateDialog(
    activity: Activity,
    private val info: UpdateInfoBean,
    private val callback: LoadingCallback
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_update

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 V${info.versionname}"
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            callback.onShow()
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            callback.onHide()
        }
    }
}
