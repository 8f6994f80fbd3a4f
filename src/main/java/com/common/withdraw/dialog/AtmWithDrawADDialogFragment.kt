/*
 * Shows a withdrawal amount and its target, and hands the button press to the reward callback. The
 * four-argument show stores the money and target before the dialog appears, because onCreateView
 * reads them then.
 */
package com.common.withdraw.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.common.withdraw.R

/**
 * Offers the withdrawal of money to Alipay or WeChat after a reward video: the button hands on to
 * the reward callback and closes the dialog.
 */
class AtmWithDrawADDialogFragment : DialogFragment() {
    private var money = ""
    private var isZfb = false
    /**
     * Defaults to doing nothing, so the button still closes the dialog when no callback has been
     * set.
     */
    private var onReward: () -> Unit = {}

    fun isShowing() = dialog?.isShowing == true

    fun setOnRewardCallback(callback: () -> Unit) {
        onReward = callback
    }

    fun show(manager: FragmentManager, tag: String, money: String, isZfb: Boolean) {
        this.money = money
        this.isZfb = isZfb
        show(manager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_atm_withdraw_ad, container, false)
        // For example, money "0.3" shows as "0.3元".
        view.findViewById<TextView>(R.id.tv_atm_money).text = "${money}元"
        view.findViewById<TextView>(R.id.tv_atm_pay_type).text = if (isZfb) "提现到支付宝" else "提现到微信"
        view.findViewById<View>(R.id.tv_atm_reward).setOnClickListener {
            // Dismisses first and then hands on, so the callback runs while the dialog is already
            // closing.
            dismiss()
            onReward()
        }
        view.findViewById<View>(R.id.iv_atm_close).setOnClickListener { dismiss() }
        return view
    }

    companion object {
        @JvmStatic
        fun newInstance() = AtmWithDrawADDialogFragment()
    }
}
