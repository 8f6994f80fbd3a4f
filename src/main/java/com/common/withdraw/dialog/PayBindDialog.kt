/*
 * Centered popup telling the user that the chosen payout account is not bound yet. A payType of 2
 * picks the Alipay icon and name, and any other value picks the WeChat ones. The bind button hands
 * payType to callback, while the close button runs the optional bindCallback. Both buttons dismiss
 * after running their callback.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.lxj.xpopup.core.CenterPopupView
import unnamed.Function0
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val bindCallback: Function0<Unit>? = null

) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    /**
     * 返回自定义弹窗的宽度，用来动态设定默认宽度
     */
    override fun getMaxWidth(): Int {
        // Caps the popup at the full screen width, read through the application context.
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        val binding: DialogWithdrawBindPayBinding? = DataBindingUtil.bind(popupImplView)
        // If binding yields null, none of the texts or click handlers are set.
        binding?.apply {

            ivIcon.setImageResource(
                if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
            )
            tvTitle.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            tvTip.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"
            tvClose.setOnClickListener {
                if (null != bindCallback)
                    bindCallback.invoke()
                dismiss()
            }
            tvBind.setOnClickListener {
                callback.invoke(payType)
                dismiss()
            }
        }
    }
}
