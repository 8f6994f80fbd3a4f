/*
 * Success popup for account deletion that can be closed only through its confirm button.
 */
package com.common.setting.ui.destroy

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.common.setting.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog constructor(context: FragmentActivity, private val confirmCallback: () -> Unit) : CenterPopupView(context) {


    private fun dismissAndConfirm() {
        dismiss()
        confirmCallback()
    }
    override fun show(): BasePopupView {
        // Outside taps and Back are disabled, and the true argument hides cancel, so confirming is
        // the only exit; it dismisses the popup and then runs confirmCallback.
        return XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asConfirm("注销成功", "", "", "", {
              dismissAndConfirm()
            }, null, true, R.layout.dialog_log_out_success)
            .apply {
              show()
            }

    }

}
