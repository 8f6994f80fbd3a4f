/*
 * Centered popup telling the user a withdrawal cannot go ahead. A tipType of 0 means the red
 * packet balance is too low, and any other value means today's quick-withdrawal count is used up.
 * Like the success popup, it dims the window behind it and stretches its content beyond the screen
 * height once shown.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    /**
     * 返回自定义弹窗的宽度，用来动态设定默认宽度
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onShow() {
        super.onShow()
        val params: ViewGroup.LayoutParams = popupContentView.getLayoutParams()
        //设置高度
        params.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.setLayoutParams(params)
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        if (dialog != null) {
            val window: Window?
            val lp = dialog!!.window!!.attributes
            lp.dimAmount = 0.7f // 灰度深浅
            window = dialog!!.window
            window?.attributes = lp
            dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding: DialogWithdrawTipBinding? = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            // Only 0 selects the balance message; every other tipType falls through to the count
            // message.
            tvTitle.text = if (tipType == 0) "账户红包余额不足" else "可提现次数不足"
            tvContent.text =
                if (tipType == 0) "赚更多红包再来提现吧~" else "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            // Both buttons dismiss and pass 0, so the caller cannot tell which one was pressed.
            tvCancel.setOnClickListener { dismiss(); callback.invoke(0) }
            tvConfirm.setOnClickListener { dismiss(); callback.invoke(0) }
        }
    }
}
