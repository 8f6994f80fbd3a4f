package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/** A short notice before an ad: shows the tip for a second, then closes and calls onDone. */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(activity: Activity, private val tip: String, private val onDone: () -> Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTip).text = tip
    }

    override fun onShow() {
        postDelayed({
            dismiss()
            onDone()
        }, 1000)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity?, tip: String = "即将进入广告，看完即可领取", onDone: () -> Unit) {
            activity ?: return
            XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(ADTransitionDialog(activity, tip, onDone)).show()
        }
    }
}
