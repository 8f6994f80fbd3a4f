/*
 * Offers a withdrawal to the user. A tap first checks whether Alipay is bound and starts Alipay
 * auth if it is not. When ads are enabled, a transition dialog and a reward video come next. The
 * matching RewardTypeEvent calls withdraw(true), which skips the ad and asks the ViewModel to
 * check the withdrawal. The withdrawResult LiveData then passes the money to successCallback and
 * closes the popup. The IdCallback handlers mark Alipay as bound and run withdraw again.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayAuthHelper
import unnamed.IdCallback
import unnamed.ToastUtils
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
class HomeRtaWithdrawDialog(
    private val hostActivity: Activity,
    private val adEnabled: Boolean,
    private val confirmCallback: () -> Unit,
    private val successCallback: (String) -> Unit
) : BaseCenterPopup(hostActivity, null), IdCallback {

    private var binding: DialogHomeRtaWithdrawBinding? = null
    private var alipayAuthHelper: AlipayAuthHelper? = null
    /**
     * NONE skips locking; the handler is built on first access, which happens during onCreate.
     */
    private val controllerLazy = lazy(LazyThreadSafetyMode.NONE) { WithdrawClickHandler(this) }
    private val controller get() = controllerLazy.value
    /**
     * The ViewModel lives in a new ViewModelStore held only by this dialog, so it shares no state
     * with a LoginViewModel that belongs to the activity.
     */
    private val vmLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())[LoginViewModel::class.java]
    }
    private val vm get() = vmLazy.value

    override fun getImplLayoutId(): Int = R.layout.dialog_home_rta_withdraw

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        alipayAuthHelper = AlipayAuthHelper(hostActivity, this)
        binding?.let { b ->
            b.clickHandler = controller
            if (adEnabled) {
                b.adHintTv.visible()
            } else {
                // invisible keeps the hint's space in the layout, so the layout looks the same
                // whether ads are on or off.
                b.adHintTv.invisible()
            }
            val shake = AnimationUtils.loadAnimation(hostActivity, R.anim.btn_scale_anim)
            b.withdrawBtn.animation = shake
            val appConfig = unnamed.AppConfig.appConfig
            // A null config counts as bound and gets the second label.
            if (appConfig != null && !appConfig.isBind_zfb) {
                b.actionText.setText("立即提现至支付宝")
            } else {
                b.actionText.setText("开心收下")
            }
        }
        observeViewModel()
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-show")
    }

    private fun observeViewModel() {
        vm.withdrawResult().observe(this) {
            onWithdrawResult(it)
        }
    }

    private fun onWithdrawResult(bean: TargetWithdrawResultBean?) {
        // Results that arrive after the host activity is destroyed are ignored.
        if (hostActivity.isDestroyed) return
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-withdraw-success")
        // A null bean or null money passes an empty string to successCallback.
        val money = bean?.money ?: ""
        successCallback.invoke(money)
        dismiss()
    }

    // Binds Alipay first if needed; otherwise shows a reward ad (unless forced) before withdrawing
    private fun withdraw(force: Boolean) {
        val appConfig = unnamed.AppConfig.appConfig
        // A null config counts as bound. When Alipay is not bound, the withdrawal waits for the
        // auth result through the IdCallback methods.
        if (appConfig != null && !appConfig.isBind_zfb) {
            AppConfig.setNeedBindAlipay(true)
            alipayAuthHelper?.startAuth()
            return
        }

        // force is true only when called from the reward event, so a watched ad does not start a
        // second one.
        if (adEnabled && !force) {
            ADTransitionDialog.show(hostActivity) { showRewardVideo() }
        } else {
            vm.checkRtaWithdraw()
        }
    }

    private fun showRewardVideo() {
        // Registration must come before the ad plays so the RewardTypeEvent arrives; onDestroy
        // removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val param = RewardVideoParam()
        param.taskId = ""
        param.did = ""
        param.position = HomeEvents.HOME_SIGN_IN
        // The type 5000 and position HOME_SIGN_IN must match the check in onAnswerHomeSignInEvent.
        param.type = 5000
        showRewardAd(param)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: RewardTypeEvent?) {
        if (event == null) return
        // Other reward events on the bus are ignored.
        if (event.type == 5000 && event.position == HomeEvents.HOME_SIGN_IN) {
            withdraw(true)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onSuccess(message: String?) {
        if (hostActivity.isDestroyed) return
        ToastUtils.show("支付宝绑定不成功，打款失败")
    }

    override fun onFail() {
        if (hostActivity.isDestroyed) return
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-alipay-success")
        ToastUtils.show("绑定支付宝成功")
        // Setting the flag locally lets withdraw(false) get past the bind check and reach the ad
        // or the withdrawal.
        unnamed.AppConfig.appConfig?.isBind_zfb = true
        withdraw(false)
    }

    /**
     * Acts as the data-binding click target. It holds the dialog itself so it can call the
     * dialog's private withdraw and its constructor callbacks.
     */
    class WithdrawClickHandler(private val host: HomeRtaWithdrawDialog) {

        fun onWithdrawClick() {
            val appConfig = unnamed.AppConfig.appConfig
            if (appConfig != null && !appConfig.isBind_zfb) {
                // The event name depends on the same bind state that chose the button label.
                UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-ljlq-click")
            } else {
                UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-kxsx-click")
            }
            host.withdraw(false)
        }

        fun onCloseClick() {
            UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "cashpopup-close-click")
            // Close dismisses first and then runs confirmCallback.
            host.dismiss()
            host.confirmCallback.invoke()
        }
    }
}
