/*
 * Centered popup where the user picks WeChat (1) or Alipay (2) for a withdrawal. payType holds the
 * current pick, starting at 2. The two row click handlers keep payType in step with the rows'
 * selected state and their check icons. Confirm passes payType to payTypeCallback and cancel
 * passes 0; both dismiss first.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawSelectPayTypeDialog(
    activity: Activity,
    amount: Double,
    private val payTypeCallback: (Int) -> Unit,

    ) : CenterPopupView(activity) {
    /**
     * Current choice, 1 for WeChat and 2 for Alipay; confirm reports it unchanged.
     */
    var payType = 2


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_select_pay_type
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.e("dev_log", "onDestroy---")

    }

    fun setChecked(checked: Boolean) {

    }

    override fun onCreate() {
        super.onCreate()
        val binding: DialogWithdrawSelectPayTypeBinding? = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            tvCancel.setOnClickListener {
                dismiss()
                payTypeCallback.invoke(0)

            }

            // Net effect of these four lines: the Alipay row starts selected with its check shown,
            // matching payType 2, while the WeChat check keeps its layout visibility.
            llWechat.isSelected = true
            llAlipay.isSelected = true

            llWechat.isSelected = false
            ivAlipayCheck.visibility = View.VISIBLE
            llWechat.setOnClickListener {
                payType = 1
                llWechat.isSelected = true
                llAlipay.isSelected = false
                ivWechatCheck.visibility = View.VISIBLE
                ivAlipayCheck.visibility = View.GONE
            }
            llAlipay.setOnClickListener {
                payType = 2
                llAlipay.isSelected = true
                llWechat.isSelected = false
                ivAlipayCheck.visibility = View.VISIBLE
                ivWechatCheck.visibility = View.GONE

            }
            tvConfirm.setOnClickListener {
                payTypeCallback.invoke(
                    if (payType == 2) {
                        dismiss()
                        2
                    } else {
                        dismiss()
                        1
                    }
                )
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        Log.e("dev_log", "onDismiss---")
    }
}
