/*
 * Shows a centered popup confirming a withdrawal, styled in WeChat colors when payType is 1 and in
 * Alipay colors otherwise. The companion show builds the popup at up to screen width and hands it
 * to the popup library. onCreate normalizes the amount, fills in the title, message and button
 * image, and then renders the amount with a rounded background behind each digit. Both buttons
 * dismiss the popup first and then call closeListener. Only confirm can pass true.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawSuccessBinding
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.RoundBackgroundSpan
import com.lxj.xpopup.core.BasePopupView
import unnamed.PopupHelper
import unnamed.ScreenUtils

/**
 * 提现成功弹窗
 * @param amount 金额
 * @param iconType 底部按钮图片类型
 * @param payType 1:微信；其他：支付宝
 * @param closeListener 关闭回调
 */
@SuppressLint("ViewConstructor")
class WithdrawSuccessDialog(
    mActivity: Activity,
    amount: String?,
    iconType: Int,
    payType: Int,
    closeListener: (Boolean) -> Unit
) : BaseCenterPopup(mActivity){

    companion object {

        @JvmStatic
        fun show(
            mActivity: Activity,
            amount: String?,
            iconType: Int,
            payType: Int,
            closeListener: (Boolean) -> Unit,
        ) {
            // maxWidth is capped at the full screen width, so the dialog's own layout decides how
            // wide it really is.
            val popupView = PopupHelper.createBuilder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth(mActivity))
                .asCustom(
                    WithdrawSuccessDialog(
                        mActivity,
                        amount,
                        iconType,
                        payType
                    ) { closeListener(it) }
                )
            popupView.show()
            // onShown runs right after show() with the created popup and has an empty body here.
            onShown(popupView)
        }

        @JvmStatic
        fun onShown(popupView: BasePopupView?) {}
    }

    private var binding:DialogWithdrawSuccessBinding? = null
    private val hostActivity: Activity = mActivity
    private var amount: String? = amount
    private val iconType: Int = iconType
    private val payType: Int = payType
    private val closeListener: (Boolean) -> Unit = closeListener

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_success
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // An amount of exactly "0" is rewritten to "0.00". The message and updateAmountText both
        // read this rewritten value.
        amount = if (TextUtils.equals(amount, "0")) "0.00" else amount
        showBottomAd(binding?.bottomAdLayout, BottomADParam(true, "答题首页支付宝提现成功弹窗底部", ""))
        binding?.let{ binding ->
            binding.clickHandler = ClickHandler()
            if (payType == 1) {
                binding.bgLayout.setBackgroundResource(R.drawable.bg_wechat_withdraw)
                binding.titleText.text = "微信提现"
                binding.titleText.setTextColor(Color.parseColor("#2FC422"))
                binding.statusIcon.setImageResource(R.mipmap.icon_withdraw_wechat)
            } else {
                binding.bgLayout.setBackgroundResource(R.drawable.bg_alipay_withdraw)
                binding.titleText.text = "支付宝提现"
                binding.titleText.setTextColor(Color.parseColor("#1A8EFB"))
                binding.statusIcon.setImageResource(R.mipmap.icon_withdraw_alipay)
            }
            binding.messageText.text = Html.fromHtml(
                "恭喜成功提现<font color='#FEDC32'>" + amount + "元</font>",
                Html.FROM_HTML_MODE_LEGACY
            )

            // iconType picks the bottom button image. Values 2 and 3 share one image, and 0 or any
            // unlisted value falls to the else image.
            binding.iconImage.setImageResource(
                when (iconType) {
                    1 -> R.mipmap.btn_tomorrow_take
                    2 -> R.mipmap.btn_take_jxtx
                    3 -> R.mipmap.btn_take_jxtx
                    4 -> R.mipmap.btn_continue_earn
                    else -> R.mipmap.btn_alert_tomorrow
                }
            )
        }

        // This must run after the binding is set, since it writes into amountText.
        updateAmountText()
    }

    private fun updateAmountText() {
        // Pads the amount to two decimals: "5.5" becomes "5.50", "12" becomes "12.00", and "3.25"
        // stays as it is.
        var amountStr = if (amount?.contains(".") == true) if (amount?.split(".")?.get(1)?.length == 1) "$amount" + "0" else amount.toString() else "$amount.00"

        val spannableString = SpannableString(amountStr)
        val textLength = spannableString.length

        val backgroundColor =  context.getColor(
            if (payType == 1) R.color.color_22AC1A else R.color.color_0077E6
        )

        // 为金额末尾的各位数字分别设置背景
        if (textLength >= 4) {
            // For "12.50" (length 5), this span covers index 1, the digit "2". Index 2, the
            // decimal point, gets no background, so this layout assumes exactly two decimals.
            spannableString.setSpan(
                RoundBackgroundSpan(backgroundColor, ScreenUtils.dp(3), 0, ScreenUtils.dp(24), ScreenUtils.dp(4)),
                textLength - 4, textLength-3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (textLength >= 2) {
            // For "12.50", this covers index 3, the first decimal digit "5".
            spannableString.setSpan(
                RoundBackgroundSpan(backgroundColor, ScreenUtils.dp(3), 0, ScreenUtils.dp(24), ScreenUtils.dp(4)),
                textLength - 2, textLength-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        if (textLength >= 1) {
            // For "12.50", this covers index 4, the last digit "0". A short string such as "0.00"
            // still gets its ones digit and both decimals covered.
            spannableString.setSpan(
                RoundBackgroundSpan(backgroundColor, ScreenUtils.dp(3), 0, ScreenUtils.dp(24), ScreenUtils.dp(4)),
                textLength - 1, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding?.amountText?.text = spannableString
    }

    inner class ClickHandler{
        fun onConfirmClick(){
            dismiss()
            // Confirm passes true only when iconType is 0 and SignRemindCalendarUtil reports that
            // no reminder is needed. Every other case passes false.
            if(iconType == 0 && !SignRemindCalendarUtil.needsReminder(hostActivity)) {
                closeListener(true)
            }else{
                closeListener(false)
            }
        }

        fun onCloseClick(){
            // Close always reports false, whatever iconType is.
            dismiss()
            closeListener(false)
        }
    }



}
