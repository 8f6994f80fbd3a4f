/*
 * Centered popup announcing a new withdrawal task. It shows the amount, a payout icon chosen by
 * payType, a title and HTML content. onCreate dims the window behind the popup and wires the
 * views, and onShow later stretches the content view past the screen height. Cancel reports 0 and
 * confirm reports 1 to resultCallback, each after dismissing.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class WithdrawSuccessNewDialog(
    activity: Activity,
    private var amount: Float,
    private var payType: Int,
    private var title: String?,
    private var content: String?,
    private val resultCallback: (Int) -> Unit
) : CenterPopupView(activity) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success_new
    }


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
        // Only when a hosting dialog exists, this dims whatever lies behind it by 70%.
        if (dialog != null) {
            val window: Window?
            val lp = dialog!!.window!!.attributes
            lp.dimAmount = 0.7f // 灰度深浅
            window = dialog!!.window
            window?.attributes = lp
            dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val binding: DialogWithdrawSuccessNewBinding? = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            Log.e("dev_log", "moneyTv:$moneyTv")
            // The Float is formatted by toString, so 5f reads "+5.0".
            moneyTv.text = "+$amount"
            tvPayType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (payType == 2) R.mipmap.icon_success_zfb else R.mipmap.icon_success_wx,
                0,
                0,
                0
            )

            // content is inserted as HTML, so any tags it holds are parsed too; a null content
            // shows as the text null.
            val html = "收到一个新的提现任务<br>$content"
            val spanned = Html.fromHtml(html)
            tvContent.text = spanned

            tvTitle.text = title

            tvCancel.setOnClickListener { dismiss(); resultCallback.invoke(0) }
            tvConfirm.setOnClickListener {
                dismiss()
                resultCallback.invoke(1)
            }
        }
    }
}
