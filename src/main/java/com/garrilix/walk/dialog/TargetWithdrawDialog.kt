/*
 * Shows a centered withdrawal popup with the configured amount and an animated withdraw button,
 * and reports its outcome to the two listeners given at construction. A tap on withdraw either
 * starts an Alipay authorization through AlipayAuthHelper, with this dialog as its IdCallback, or
 * asks the lazily made LoginViewModel to check the withdrawal. The view model's result LiveData
 * drives onWithdrawResult, which reports the paid amount and dismisses on success. The helper
 * callbacks and the observer return early once the host activity is destroyed, so no toast or
 * listener fires for a dead screen.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AlipayAuthHelper
import unnamed.ClickThrottle
import unnamed.IdCallback
import unnamed.PopupHelper
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), IdCallback {

    private var binding: DialogTargetWithdrawBinding? = null
    private var alipayHelper: AlipayAuthHelper? = null

    /**
     * Each dialog has its own view model, so a new dialog hears no result of an earlier one. It is
     * created on first use.
     */
    private val vm by lazy { LoginViewModel() }

    companion object {
        @JvmStatic
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // Width and height are capped at the full screen size, so the popup may grow to cover
            // the whole screen.
            PopupHelper.createBuilder(mActivity).apply {
                maxWidth(ScreenUtils.getScreenWidth(mActivity))
                maxHeight(ScreenUtils.getScreenHeight(mActivity))
            }.asCustom(
                TargetWithdrawDialog(mActivity, { withdrawResultListener(it) }, { closeListener() })
            ).show()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_target_withdraw
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        alipayHelper = AlipayAuthHelper(mActivity, this)
        binding?.apply {
            clickHandler = ClickHandler()
            // The amount comes from unnamed.AppConfig, which is a different class from the
            // imported AppConfig that supplies appContext; a null config or amount shows "0.00".
            val rtaMoney = unnamed.AppConfig.appConfig?.rta_money ?: "0.00"
            val text = "${rtaMoney}元"
            val span = SpannableString(text)
            val size = span.length
            // Only the last character, the currency sign, gets 27dp (the true flag means dip
            // units): "1.00元" has length 5, so the span covers 4..5.
            span.setSpan(
                AbsoluteSizeSpan(27, true),
                size - 1, size,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            tvMoney.text = span
            val animator = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            btnWithdraw.animation = animator
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // The popup itself is the lifecycle owner, so the observer lives only as long as this
        // dialog.
        vm.withdrawResult().observe(this) {
            onWithdrawResult(it)
        }
    }

    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        if (mActivity.isDestroyed) return
        // A null bean counts as failure: the dialog stays open with an error toast so the user can
        // tap withdraw again.
        bean?.let {
            UmengUtil.getInstance().onEventWithOldNewType(
                AppConfig.appContext,
                "1yuanpopup-withdraw-success"
            )

            // Marks the RTA withdrawal as done in the shared config before the listener runs.
            unnamed.AppConfig.appConfig.setRta_is_tx(true)
            withdrawResultListener.invoke(it.money ?: "0.00")
            ToastUtils.show("支付宝成功打款${it.money ?: "0.00"}元")
            dismiss()
        } ?: run {
            ToastUtils.show("支付宝打款失败，请重试")
        }
    }

    override fun onSuccess(msg: String?) {
        if (mActivity.isDestroyed) return
        ToastUtils.show("未授权成功，提现失败")
    }

    override fun onShow() {
        super.onShow()
        UmengUtil.getInstance()
            .onEventWithOldNewType(AppConfig.appContext, "1yuanpopup-show")
    }

    /**
     * Logs an event, clears the Alipay sign-in flag and moves straight on to the withdrawal check,
     * so later clicks skip authorization.
     */
    override fun onFail() {
        if (mActivity.isDestroyed) return
        UmengUtil.getInstance()
            .onEventWithOldNewType(AppConfig.appContext, "1yuanpopup-alipay-success")

        unnamed.AppConfig.appConfig.isIs_show_zfb_sign_in = false

        ToastUtils.show("绑定支付宝成功")
        vm.checkRtaWithdraw()

    }


    inner class ClickHandler {
        fun onWithdrawClick() {
            // Rapid repeat taps are dropped, so no second auth or request starts.
            if (!ClickThrottle.canClickQuick()) return
            UmengUtil.getInstance().onEventWithOldNewType(
                AppConfig.appContext,
                "1yuanpopup-withdraw"
            )
            // A config that is null or has the flag unset goes directly to the withdrawal check.
            if (unnamed.AppConfig.appConfig?.isIs_show_zfb_sign_in == true) {
                alipayHelper?.startAuth()
            } else {
                vm.checkRtaWithdraw()
            }
        }

        fun onCloseClick() {
            UmengUtil.getInstance().onEventWithOldNewType(
                AppConfig.appContext,
                "1yuanpopup-close"
            )
            // The popup is dismissed before closeListener runs.
            dismiss()
            closeListener.invoke()
        }
    }

}
