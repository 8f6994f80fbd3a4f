/*
 * Shows a centered popup saying a payout failed because the account is not yet bound to a payment
 * method. payType 2 selects the Alipay text and icon, and any other value selects the WeChat ones.
 * onCreate binds the layout, shows the bottom ad and fills in the views. The click handler
 * dismisses the popup first. Close then reports payType through onResult, and confirm calls
 * onConfirm.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawFailBinding

/**
 * 签到打款失败弹窗
 */
@SuppressLint("ViewConstructor")
class WithdrawFailDialog(mActivity: Activity, payType: Int, onConfirm: () -> Unit, onResult: (Int) -> Unit): BaseCenterPopup(mActivity, null) {

    private var binding:DialogWithdrawFailBinding? = null
    private val payType:Int = payType
    private val onConfirm: () -> Unit = onConfirm
    private val onResult: (Int) -> Unit = onResult

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_fail
    }

    override fun onCreate() {
        super.onCreate()
        // The binding is nullable, and every view update below goes through it with a safe call.
        binding = DataBindingUtil.bind(popupImplView)
        showBottomAd(binding?.bottomAdLayout, BottomADParam(true, "签到打款失败弹窗底部", ""))
        binding?.let{ binding ->
            binding.clickHandler = ClickHandler()
            binding.contentText.text = if (payType == 2) "你的账号当前还未绑定支付宝，绑定成功后方可提现~" else "你的账号当前还未绑定微信，绑定成功后方可提现~"
            binding.titleText.text = if (payType == 2) "支付宝打款失败" else "微信打款失败"
            var imgId = if (payType == 2) R.mipmap.icon_zhifubao_156 else R.mipmap.icon_weixin_156
            // Passing imgId only in the top slot puts the payment icon above the title text.
            binding.titleText.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0)
        }
    }

    inner class ClickHandler{
        /**
         * Close reports payType, so the caller learns which payment method was missing.
         */
        fun onCloseClick(){
            dismiss()
            onResult(payType)
        }

        fun onConfirmClick(){
            dismiss()
            onConfirm()
        }
    }



}
