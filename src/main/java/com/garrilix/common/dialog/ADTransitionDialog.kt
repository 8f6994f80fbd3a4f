package com.garrilix.common.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.common.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupHelper

/**
 * A short notice shown before a reward video ("sending your award"): after a second it closes
 * and runs next.
 */
@SuppressLint("ViewConstructor")
class ADTransitionDialog(
    private val activity: Activity,
    private val text: String?,
    private val next: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_ad_transition

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_transition).text = text ?: activity.getString(R.string.sending_award_for_you)
    }

    override fun onShow() {
        super.onShow()
        postDelayed({
            dismiss()
            next()
        }, 1000)
    }

    companion object {
        /** The text defaults to the "sending your award" notice. */
        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity?, text: String? = null, next: () -> Unit) {
            activity ?: return
            PopupHelper.createBuilder(activity).asCustom(ADTransitionDialog(activity, text, next)).show()
        }
    }
}
