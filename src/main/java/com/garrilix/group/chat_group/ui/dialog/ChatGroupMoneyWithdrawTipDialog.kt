/*
 * Shows a centered tip about a withdrawal that displays an amount and a fee and offers a continue
 * action. The companion show builds the popup and keeps it in a static field, so a later call
 * dismisses a still-visible one. onCreate binds the layout and hands it amount, fee and a
 * ContinueClickHandler. Pressing continue closes the popup and then runs the caller's callback.
 */
package com.garrilix.group.chat_group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.group.R
import com.garrilix.group.databinding.ChatGroupDialogMoneyWithdrawTipBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppLog
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class ChatGroupMoneyWithdrawTipDialog private constructor(
    activity: Activity,
    private val amount: Int?,
    private val fee: Int?,
    private val continueListener: (() -> Unit?)?
) : CenterPopupView(activity) {

    private var binding: ChatGroupDialogMoneyWithdrawTipBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.chat_group_dialog_money_withdraw_tip
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.let {
            // The layout reaches onContinue through this handler; amount and fee may be null and
            // are passed on as given.
            it.handler = ContinueClickHandler()
            it.amount = amount
            it.fee = fee
        }
    }

    inner class ContinueClickHandler {
        fun onContinue() {
            AppLog.d(TAG, "continue_take_red")
            // dismiss comes before the callback, so the callback runs with the tip already
            // closing.
            dismiss()
            continueListener?.invoke()
        }
    }

    companion object {
        private val TAG = this::class.simpleName
        private var currentPopup: BasePopupView? = null

        fun show(
            activity: Activity?,
            amount: Int? = 0,
            fee: Int? = 0,
            continueListener: (() -> Unit)? = null
        ) {
            // A null activity shows nothing and leaves currentPopup unchanged.
            if (activity == null) return

            // Same single-popup rule: an earlier popup for which isShow() is true gets dismiss() first.
            if (currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            XPopup.Builder(activity).apply {
                Ᾰ(false)
                ᴲ(false)
                ᆣ(true)
                ᱛ(false)
                // The backdrop is black with alpha 0xB3 (179 of 255).
                shadowBgColor(Color.parseColor("#B3000000"))
                // Width is capped at the screen width less dp2px of 40f, e.g. 1080 and 120 give
                // 960.
                maxWidth(ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 40f))
                val popup: BasePopupView = ChatGroupMoneyWithdrawTipDialog(
                    activity,
                    amount,
                    fee
                ) {
                    continueListener?.invoke()
                }
                asCustom(popup)
                popup.show()
                // Here the field is set after show(), and nothing is returned to the caller.
                currentPopup = popup
            }
        }
    }
}
