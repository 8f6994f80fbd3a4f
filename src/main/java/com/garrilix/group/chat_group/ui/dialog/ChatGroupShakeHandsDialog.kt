/*
 * Shows a popup that plays a one-shot animation, starts ApplausePlayer, calls back when the
 * animation ends and closes itself. The static show call dismisses any instance still tracked in
 * currentView, applies the same XPopup options as the arrival dialog, shows the new dialog and
 * records it. onCreate binds the layout and hooks the end listener, and onShow starts the sound
 * and the animation 100 ms later. At the animation's end, finishListener runs and then the popup
 * dismisses.
 */
package com.garrilix.group.chat_group.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.garrilix.group.R
import com.garrilix.group.databinding.ChatGroupDialogShakeHandsBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupPosition
import unnamed.ApplausePlayer

@SuppressLint("ViewConstructor")
class ChatGroupShakeHandsDialog private constructor(
    activity: Activity,
    private val finishListener: () -> Unit
) : BottomPopupView(activity) {
    /**
     * Null until onCreate binds popupImplView; it is only read through safe calls.
     */
    private var binding: ChatGroupDialogShakeHandsBinding? = null
    /**
     * Called from onCreate so the listener exists before onShow's delayed start; finishListener
     * runs before dismiss.
     */
    private fun addAnimationEndListener() {
        binding?.lottieView?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finishListener.invoke()
                dismiss()
            }
        })
    }

    override fun getImplLayoutId() = R.layout.chat_group_dialog_shake_hands

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        addAnimationEndListener()
    }

    override fun onShow() {
        super.onShow()
        // Waits 100 ms after the popup reports it is shown before starting sound and animation.
        binding?.root?.postDelayed({
            startLottieAnimation(this)
        }, 100)
    }

    companion object {
        fun show(
            activity: Activity?, finishListener: () -> Unit,
        ) {
            // A null activity makes the call a no-op, and finishListener is never invoked.
            if (activity == null) return
            // A still-showing previous instance is dismissed, so this class keeps at most one on
            // screen.
            if (ChatGroupShakeHandsDialog.currentView?.isShow == true) ChatGroupShakeHandsDialog.currentView?.dismiss()
            val xPopup = XPopup.Builder(activity)
                .Ᾰ(false)
                .offsetY(0)
                .ᴲ(false)
                .ᆣ(true)
                .ᱛ(false)
                .shadowBgColor(Color.parseColor("#B3000000"))
                .popupPosition(PopupPosition.Top)
            val dialog = ChatGroupShakeHandsDialog(
                activity, finishListener
            )
            xPopup.asCustom(dialog)
            dialog.show()
            // Recorded so the next call to show can dismiss it.
            ChatGroupShakeHandsDialog.currentView = dialog
        }

        private var currentView: BasePopupView? = null

        private fun startLottieAnimation(dialog: ChatGroupShakeHandsDialog) {
            // The player is started on targetId before playback, unlike the arrival dialog, which
            // stops it after starting its animation.
            ApplausePlayer.play(ApplausePlayer.targetId)
            dialog.binding?.lottieView?.run {
                playAnimation()
            }
        }
    }
}
