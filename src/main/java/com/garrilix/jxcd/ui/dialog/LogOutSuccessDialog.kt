/*
 * show() builds a separate XPopup confirm dialog with the 注销成功 title, the dialog_log_out_success
 * layout and its cancel button hidden. Confirming dismisses this view and then runs
 * confirmCallback.
 */
package com.garrilix.jxcd.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.common.setting.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog(context: Context, private val confirmCallback: () -> Unit) : CenterPopupView(context) {

    override fun show(): BasePopupView {
        return XPopup.Builder(context)
            .ᴲ(false)
            .ᱛ(false)
            .asConfirm("注销成功", "", "", "", {
                // Since isHideCancel is true and no cancel listener is passed, confirm is the only
                // button wired to an action.
                this.onConfirmClick()
            }, null, true, R.layout.dialog_log_out_success).show()
    }

    private fun onConfirmClick() {
        this.dismiss()
        this.confirmCallback()
    }
}
