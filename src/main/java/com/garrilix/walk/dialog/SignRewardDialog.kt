/*
 * Shows a full-height sign-in reward popup that pays out only after a rewarded video finishes.
 * show() replaces any visible instance with a fresh dialog. onCreate binds views, registers for
 * EventBus, fills the ad container and starts observing the shared view model. onShow loads data
 * and may start a countdown that opens the video by itself. The video request and the
 * RewardTypeEvent check use the same type and position, so a matching event calls receiveReward,
 * and its non-null result reaches takeSuccessListener before the dialog closes.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.reward.RedRewardResultBean
import com.garrilix.common.event.RewardTypeEvent
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogSignRewardBinding
import com.garrilix.walk.reward.viewmodel.SignRewardViewModel
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLauncher
import unnamed.AppConfig
import unnamed.ClickThrottle
import unnamed.NativeFeedBean
import unnamed.PopupHelper
import unnamed.ScreenUtils

/**
 * 签到红包弹窗（Kotlin）
 */
@SuppressLint("ViewConstructor")
class SignRewardDialog private constructor(
    private val activity: Activity,
    private val closeListener: () -> Unit,
    private val takeSuccessListener: (RedRewardResultBean) -> Unit
) : CenterPopupView(activity) {

    /**
     * Null until onCreate binds the inflated layout; every use goes through ?., so earlier calls
     * do nothing.
     */
    private var binding: DialogSignRewardBinding? = null
    
    // 为 true 时倒计时停止，不再自动打开视频
    @Volatile
    private var canAutoOpen = true

    override fun getImplLayoutId(): Int = R.layout.dialog_sign_reward

    /**
     * Uses the whole screen height, matching the max height that show() sets on the builder.
     */
    override fun getPopupHeight(): Int = ScreenUtils.getScreenHeight(activity)

    override fun onCreate() {
        super.onCreate()
        // 获取绑定并固化
        binding = DataBindingUtil.bind(popupImplView)

        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so the isRegistered check
            // keeps a repeated call harmless.
            EventBus.getDefault().register(this)
        }

        // 显示原生模板广告
        AdLauncher.showFeedAdNative(
            activity,
            binding?.adContainer,NativeFeedBean(true,"签到奖励弹窗",""))
        // 点击监听与呼吸动画
        binding?.run {
            // Hands the layout a ClickHandler, whose methods route taps on the tip and close views
            // back into this dialog.
            setClickHandler(ClickHandler())
            // 添加呼吸动画
            val breatheAnim = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnReceive.animation = breatheAnim
        }

        // 监听领取结果，交由上层处理具体红包入账
        observeRewardResult()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A closed dialog claims no later rewards; show() always builds a new one.
        EventBus.getDefault().unregister(this)
    }

    override fun onShow() {
        // Data is requested and the countdown started on each show, after onCreate has bound the
        // views.
        super.onShow()
        // 请求数据
        vm.loadData()
        // 启动倒计时
        startCountDown()
    }

    /**
     * 启动倒计时
     */
    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // Seconds before the video opens by itself; with no config, or a value of 0 or less, the
        // method returns at once and the flag stays true.
        var time = AppConfig.appConfig?.userData?.nuser_red_time ?: 0
        if (time <= 0) {
            return
        }
        // Clearing the flag arms the loop; a click handler or the end of the count sets it again.
        canAutoOpen = false
        binding?.apply {
            // 显示倒计时文本
            stvAdTip.apply {
                text = "观看视频广告领取(${time}S后自动打开)"
                visible()
            }
            // Runs on the popup's lifecycle scope. Trace for 3: the tip reads 3, then 2, 1 and 0
            // at one-second steps, and the video opens at 0. One second later time is -1, so the
            // flag is set and the tip hidden, and the next check ends the loop.
            lifecycleScope.launch(Dispatchers.Main) {
                while (true) {
                    if (canAutoOpen) {
                        break
                    }
                    // The flag is read again after the wait, so a tap during that second stops the
                    // loop before another decrement.
                    delay(1000)
                    if (canAutoOpen) {
                        break
                    }
                    time--
                    // 时间到，自动触发视频
                    withContext(Dispatchers.Main) {
                         if(time>=0){
                             stvAdTip.apply {
                                 text = "观看视频广告领取(${time}S后自动打开)"
                                 visible()
                             }

                             // Only the pass that reaches exactly 0 opens the video; the tip still
                             // shows 0S until the next pass hides it.
                             if (time == 0 && !canAutoOpen) {
                                 showRewardVideo()

                             }
                         }else{
                             enableAutoOpen()
                             stvAdTip.gone()
                         }
                    }
                }
            }
        }

    }

    /**
     * 停止倒计时自动打开
     */
    private fun enableAutoOpen() {
        // Setting true is what halts the countdown loop, which reads this flag before and after
        // each wait.
        canAutoOpen = true
    }

    /**
     * 订阅领取结果
     */
    private fun observeRewardResult() {
        // Every dialog shares one view model, and LiveData hands its latest value to each new
        // observer. The result is reset to null right after use, so a later dialog does not pay
        // out and close at once.
        vm.rewardResultLiveData().observe(this) { result: RedRewardResultBean? ->
            if (activity.isDestroyed) {
                // A result arriving after the host activity is destroyed is skipped and left in
                // place.
                return@observe
            }
            if (result != null) {
                // 上层统一入账
                takeSuccessListener(result)
                // 清空结果
                vm.rewardResultLiveData().value = null
                // 关闭弹窗
                dismiss()
            }
        }
    }

    /**
     * 激励视频奖励事件：位置匹配时请求领取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskRewardEvent(event: RewardTypeEvent?) {
        // Both numbers match those sent by showRewardVideo; a null event or any other pair is
        // ignored.
        val needPop = event?.type == 5000 && event.position == 1070
        if (needPop) {
            vm.receiveReward()
        }
    }

    /**
     * 调用激励视频
     */
    private fun showRewardVideo() {
        AdLauncher.showRewardVideo(activity, RewardVideoParam().apply {
            type = 5000
            position = 1070
        })
    }

    /**
     * 视图事件收束
     */
    inner class ClickHandler {
        /**
         * 点击领取
         */
        fun onAdTipClick() {
            // Taps pass only when ClickThrottle allows them; a passing tap stops the countdown and
            // opens the video straight away.
            if (ClickThrottle.canClickQuick()) {
                // 用户点击领取后，停止后续自动
                enableAutoOpen()
                // 隐藏倒计时文本
                binding?.stvAdTip?.gone()
                showRewardVideo()
            }
        }

        /**
         * 关闭按钮
         */
        fun onCloseClick() {
            // Stops the countdown first, so no video opens after closing; closeListener runs while
            // the dialog is still showing.
            enableAutoOpen()
            closeListener.invoke()
            dismiss()
        }
    }

    companion object {
        /**
         * Last dialog shown, kept so the next show() can dismiss it if still visible; it is
         * replaced but never cleared.
         */
        private var currentPopup: BasePopupView? = null

        // 对 VM 的懒加载获取
        private val vm by lazy { SignRewardViewModel() }

        /**
         * 外部统一入口：显示签到奖励弹窗（Kotlin）
         */
        @JvmStatic
        fun show(activity: Activity,closeListener: (() -> Unit),takeSuccessListener:(RedRewardResultBean) -> Unit) {
            // 关闭已有弹层，避免叠加
            if (currentPopup != null && currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            // 使用 PopupHelper 统一构建
            val builder = PopupHelper.createBuilder(activity)
            // Caps the size at the full screen; asCustom then hands these settings to the popup,
            // so it runs before show().
            builder.maxWidth(ScreenUtils.getScreenWidth(activity))
            builder.maxHeight(ScreenUtils.getScreenHeight(activity))

            val popup = SignRewardDialog(activity,closeListener = { closeListener() },takeSuccessListener={ takeSuccessListener(it) })
            builder.asCustom(popup)
            popup.show()
            // Recorded after show(), so a later call can close this one.
            currentPopup = popup
        }
    }
}
