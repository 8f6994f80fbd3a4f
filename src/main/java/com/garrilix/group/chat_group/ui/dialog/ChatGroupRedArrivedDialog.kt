/*
 * Shows a popup pinned to the top of the screen that plays an animation for an amount just
 * credited, then calls back and closes itself. The static show call dismisses any instance still
 * tracked in currentView, builds the XPopup options, shows a new dialog and records it. onCreate
 * binds the layout, hooks the animation-end listener, fills in the two amounts and the top
 * padding, and requests a small feed ad for adContainer. onShow then starts the animation after
 * 100 ms, at a speed chosen from the earned amount, and the animation's end runs finishListener
 * and then dismiss.
 */
package com.garrilix.group.chat_group.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.group.R
import com.garrilix.group.databinding.ChatGroupDialogRedArrivedBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PositionPopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.AdLauncher
import unnamed.AdOptions
import unnamed.ApplausePlayer
import unnamed.AppLog
import unnamed.ScreenUtils
import unnamed.SpUtils
import unnamed.StatusBarUtil

@SuppressLint("ViewConstructor")
class ChatGroupRedArrivedDialog private constructor(
    private val activity: Activity,
    private val userMoney: String,
    private val earnedMoney: String,
    private val topOffset: Int,
    private val finishListener: () -> Unit,
    private val withdrawListener: (() -> Unit)?
) : PositionPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView; every access in this class goes through a safe
     * call, so nothing happens if binding failed.
     */
    private var binding: ChatGroupDialogRedArrivedBinding? = null

    override fun getImplLayoutId(): Int = R.layout.chat_group_dialog_red_arrived

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // Registered in onCreate so the end listener is already in place when onShow's delayed
        // start begins playback.
        addAnimationEndListener()
        binding?.run {
            clickHandler = WithdrawClickHandler()
            userMoney = this@ChatGroupRedArrivedDialog.userMoney
            earnedMoney = this@ChatGroupRedArrivedDialog.earnedMoney
            // Fallback for the saved position is the status bar height plus 5 dp in pixels. With
            // topOffset 0 the padding is the saved value or that fallback, while topOffset 120
            // gives exactly 120 px of top padding.
            val top = SpUtils.getInt(
                key = "KEY_CHAT_GROUP_MONEY_REGION_TOP",
                default = StatusBarUtil.getStatusBarHeight(
                    activity
                ) + ScreenUtils.dp2px(activity, 5f)
            )
            // Without an explicit offset, the saved top position of the money region is used
            moneyRegion.setPadding(
                0, if (topOffset <= 0) SpUtils.getInt(
                    key = "KEY_CHAT_GROUP_MONEY_REGION_TOP",
                    default = top
                )
                else topOffset, 0, 0
            )
        }
        // The ad container is passed as null if binding is null; the placement label is set on the
        // options below.
        AdLauncher.showFeedSmall(
            activity, binding?.adContainer,
            AdOptions().apply {
                placement = "\u804a\u5929\u7fa4\u5230\u8d26\u52a8\u753b\u5f39\u7a97\u5e95\u90e8"
            }
        )
    }

    override fun onShow() {
        super.onShow()
        // Posting on the root delays the start by 100 ms after the popup reports it is shown.
        binding?.root?.postDelayed({
            startLottieAnimation(this)
        }, 100)
    }

    /**
     * finishListener runs before dismiss, so the caller's code executes while the popup is still
     * showing.
     */
    private fun addAnimationEndListener() {
        binding?.lottieView?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finishListener.invoke()
                dismiss()
            }
        })
    }

    /**
     * Assigned to the binding's clickHandler in onCreate; a click always logs and forwards only
     * when a withdrawListener was passed.
     */
    inner class WithdrawClickHandler {
        fun onWithdrawClick() {
            AppLog.d("ChatGroupRedArrivedDialog", "dialog_click_withdraw")
            withdrawListener?.invoke()
        }
    }

    companion object {
        /**
         * 弹出-收获Dialog
         * @param mUserMoney 当前用户金币
         * @param mGetMoney 本次领取金币
         */
        fun show(
            activity: Activity?,
            mUserMoney: String,
            mGetMoney: String,
            topOffset: Int,
            finishListener: () -> Unit,
            withdrawListener: (() -> Unit)? = null
        ) {
            // A null activity makes the call a no-op: no popup appears and finishListener is never
            // invoked.
            if (activity == null) return
            // Keeps at most one instance from this class on screen by dismissing a still-showing
            // previous one first.
            if (currentView?.isShow == true) currentView?.dismiss()
            val xPopup = XPopup.Builder(activity)
                .Ᾰ(false)
                .offsetY(0)
                .ᴲ(false)
                .ᆣ(true)
                .ᱛ(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .popupPosition(PopupPosition.Top)
            val dialog = ChatGroupRedArrivedDialog(
                activity, userMoney = mUserMoney, earnedMoney = mGetMoney, topOffset,
                finishListener, withdrawListener
            )
            xPopup.asCustom(dialog)
            dialog.show()
            // Recorded after show so the next call to show can dismiss it.
            currentView = dialog
        }

        private var currentView: BasePopupView? = null

        private fun startLottieAnimation(dialog: ChatGroupRedArrivedDialog) {
            dialog.binding?.lottieView?.run {
                // earnedMoney must parse as a float, because toFloat throws NumberFormatException
                // otherwise.
                val money = dialog.earnedMoney.toFloat()
                // Larger amounts play the animation faster
                speed = when {
                    // For example, 0.5 gives 1.5, 3.5 gives 2.2, and 4 or more gives 3; exactly 1
                    // falls in the slowest band.
                    money <= 1f -> {
                        1.5f
                    }

                    money > 1f && money < 4f -> {
                        2.2f
                    }

                    else -> {
                        3f
                    }
                }
                // Logs the animation's duration next to the chosen speed and amount.
                AppLog.d(
                    "ChatGroupRedArrivedDialog",
                    "current_duration:$duration   speed:$speed  get_money:${dialog.earnedMoney}"
                )
                playAnimation()
            }
            // Runs right after playback starts, not when the animation ends.
            ApplausePlayer.stop()
        }
    }
}
