/*
 * Full-width centered popup that shows a withdraw result string, sizing the title by its length.
 * Continue dismisses and then runs continueCallback. dismissCallback is called from onDismiss, so
 * it also runs after a continue tap, not only after close.
 */
package com.garrilix.group.ui.dialog

import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.group.R
import com.garrilix.group.databinding.DialogWithdrawRedResultBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils
import unnamed.clickNoRepeat

/**
 * Shows a withdraw result (content) with continue and close; dismissCallback runs when it closes.
 */
open class WithdrawRedResultDialog(
    context: Context,
    private val content: String,
    private val continueCallback: () -> Unit,
    private val dismissCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_red_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onCreate() {
        super.onCreate()

        // Dims what is behind the dialog to 70 percent and adds the dim-behind flag so the dim
        // amount applies.
        dialog?.let { dialog ->
            val params = dialog.getWindow()?.getAttributes()!!
            params.dimAmount = 0.7f //设置背景变暗
            (dialog?.window)?.attributes = params
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        val bind = DataBindingUtil.bind<DialogWithdrawRedResultBinding>(popupImplView)
        bind?.let {
            bind.titleTv.text = content
            // Text longer than 4 characters gets no upward shift, 40 size and a 30dp top margin;
            // otherwise it is raised 6dp with 63 size and a 14dp margin. For example, "0.3元" (4
            // characters) is large and "12.34元" (6 characters) is small.
            bind.titleLayout.translationY = -ScreenUtils.dp2px(context, if (content.length > 4) 0F else 6F).toFloat()
            bind.titleTv.textSize = (if (content.length > 4) 40F else 63F)
            (bind.titleTv.layoutParams as ViewGroup.MarginLayoutParams).run {
                topMargin = ScreenUtils.dp2px(context, if (content.length > 4) 30F else 14F)
                // Reassigning layoutParams makes the view apply the changed top margin.
                bind.titleTv.layoutParams = this
            }

            bind.closeIv.clickNoRepeat {
                dismiss()
            }

            // Dismiss is requested first, and onDismiss later fires dismissCallback as well, so
            // both callbacks run for a continue tap.
            bind.continueTv.clickNoRepeat {
                dismiss()
                continueCallback.invoke()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback.invoke()
    }

}
