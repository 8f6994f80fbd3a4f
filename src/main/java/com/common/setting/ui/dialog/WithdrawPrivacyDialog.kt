/*
 * Shows a centered XPopup warning that withdrawing the privacy agreement removes access to the
 * app's features. Only the cancel-labelled button reports back: it passes true to confirmCallback
 * and then dismisses. The confirm-labelled button just closes the popup.
 */
package com.common.setting.ui.dialog

import android.content.Context
import android.widget.TextView
import com.common.setting.R
import com.hjq.shape.view.ShapeTextView
import com.lxj.xpopup.core.CenterPopupView

class WithdrawPrivacyDialog(context: Context, private val confirmCallback: (Boolean) -> Unit) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_confirm
    }


    override fun onCreate() {
        super.onCreate()
        // The \n splits the warning over two lines.
        findViewById<TextView>(R.id.tv_sub_title).text = "如您撤回隐私协议，将无法体验\n 绿野计步的全部功能"

        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            confirmCallback.invoke(true)
            dismiss()
        }

        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
        }
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }
}
