package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * The pause before a reward video: shows the message for a moment, then closes and goes on to
 * the video.
 */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(activity: Activity, private val message: String?, private val onContinue: () -> Unit) :
    CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<TextView>(R.id.tv_transition_msg).text = message ?: "即将为您播放视频"
        postDelayed({
            dismiss()
            onContinue()
        }, 1500)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity, message: String? = null, onContinue: () -> Unit) {
            XPopup.Builder(activity).asCustom(ADTransitionDialog(activity, message, onContinue)).show()
        }
    }
}
