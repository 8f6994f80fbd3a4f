/*
 * Shows a centered withdrawal-success popup, created and displayed through the static show().
 * onCreate binds the layout, requests a bottom ad and fills the tip, button and amount text from
 * the StepWithdrawResult. ButtonHandler is the layout's click target: confirm picks the boolean
 * passed to closeListener from isIs_big, btnType and the calendar reminder check, while close
 * always reports false.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.walk.StepWithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewTwoWithdrawSuccessBinding
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.lxj.xpopup.core.BasePopupView

import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible

import unnamed.FeedbackHelper
import unnamed.PopupHelper
import unnamed.ScreenUtils

/**
 * 提现成功弹窗
 */
@SuppressLint("ViewConstructor")
class NewTwoWithdrawSuccessDialog(
    private val mActivity: Activity,
    private val bean: StepWithdrawResult,
    private val closeListener: (Boolean) -> Unit,
) : BaseCenterPopup(mActivity) {

    /**
     * Null until onCreate binds the inflated view, so bindMoneyText returns early if it is called
     * before then.
     */
    private var binding: DialogNewTwoWithdrawSuccessBinding? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_new_two_withdraw_success

    override fun onCreate() {
        super.onCreate()
        // Binds to the view inflated from getImplLayoutId.
        binding = DataBindingUtil.bind(getPopupImplView())
        showBottomAd(binding?.adContainer, BottomADParam(true, "提现成功弹窗底部", ""))
        binding?.apply {
            click = ButtonHandler()
            setIsPay(bean.payType)
            layoutNormal.isVisible = !bean.isIs_big
            val withdrawTips2 = bean.withdraw_tips2
            // A system tip replaces an empty withdraw_tips2 only when withdrawType is not 1; for
            // type 1 an empty tip stays empty.
            val tips =
                if (bean.withdrawType != 1 && TextUtils.isEmpty(withdrawTips2)) mActivity.getString(R.string.system_withdraw_tip) else withdrawTips2

            tvTips.text = tips
            // Big withdrawals use the server's button text; otherwise btnType 4 gets the continue
            // string and every other value gets the fixed text.
            tvButton.text = if (bean.isIs_big) {
                bean.detx_btn_text
            } else {
                when (bean.btnType) {
                    4 -> mActivity.getString(R.string.continue_earn)
                    else -> "提醒我明日继续领"
                }
            }
        }
        // Runs after binding is assigned, since it reads binding.
        bindMoneyText()
    }

    private fun bindMoneyText() {
        val binder = binding ?: return
        // Type 1 hides the certificate image and shows the amount as plain "+money" text.
        if (bean.withdrawType == 1) {
            binder.ivWithdrawCertificate.gone()
            binder.tvMoney.text = "+${bean.money}"
        } else {
            binder.ivWithdrawCertificate.visible()
            // Enlarge and colour the trailing currency unit
            val money = SpannableString("${bean.money}元")
            // The length is the end of the string, so start - 1 to start covers only the appended
            // unit character; for money "1.5" the text has length 4 and the span covers index 3 to
            // 4.
            val start = money.length
            // The true flag reads 27 as dip, not pixels.
            val sizeSpan = AbsoluteSizeSpan(27, true)
            money.setSpan(sizeSpan, start - 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color =
                ForegroundColorSpan(mActivity.getColor(R.color.color_F73F33))
            money.setSpan(color, start - 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binder.tvMoney.text = money
        }
    }

    inner class ButtonHandler {
        fun onConfirm() {
            // Big withdrawals open the web page at waiter_url and still report false.
            if (bean.isIs_big) {
                FeedbackHelper.prepare()
                val intent = Intent(mActivity, WebViewActivity::class.java)
                val bundle = Bundle()
                bundle.run {
                    putString(
                        "Url",
                        bean.waiter_url
                    )
                    putString(
                        "Task",
                        "Login"
                    )
                    putString("Title", "客服反馈")
                }
                intent.putExtras(bundle)
                mActivity.startActivity(intent)
                closeListener.invoke(false)
            } else if (bean.btnType == 0 && !SignRemindCalendarUtil.needsReminder(mActivity)) {
                closeListener.invoke(true)
            } else {
                closeListener.invoke(false)
            }
            // Dismisses after the listener has run, whichever branch was taken.
            dismiss()
        }

        fun onClose() {
            // Here the popup is dismissed before the listener runs, the reverse of onConfirm.
            dismiss()
            closeListener.invoke(false)
        }
    }

    companion object {
        @JvmStatic
        fun show(
            mActivity: Activity,
            bean: StepWithdrawResult,
            closeListener: (Boolean) -> Unit,
        ) {
            val builder = PopupHelper.createBuilder(mActivity)
            builder.maxWidth(ScreenUtils.getScreenWidth(mActivity))
            builder.maxHeight(ScreenUtils.getScreenHeight(mActivity))
            val popupDialog = NewTwoWithdrawSuccessDialog(mActivity, bean) {
                closeListener.invoke(it)
            }
            // Attaches the popup to the builder, which holds the screen-size limits, before show
            // is called.
            builder.asCustom(popupDialog)
            popupDialog.show()
            onPopupShown(popupDialog)
        }

        private fun onPopupShown(popupDialog: BasePopupView) {
        }
    }
}
