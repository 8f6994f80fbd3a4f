/*
 * Result popup for the nine-grid lottery. It dims the window behind it, stretches the content to
 * full width and past the screen height, and shows a bottom ad. resultType decides the icon on the
 * continue button and the code sent to resultCallback: continue maps 0 and 2 to 1 and maps 1 to 2,
 * while close always sends 0. The same analytics event is logged when the dialog is created and
 * again when it is dismissed.
 */
package com.garrilix.group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.BottomADParam
import com.garrilix.group.R
import com.garrilix.group.databinding.DialogNineLotteryResultBinding
import com.garrilix.walk.dialog.BaseCenterPopup
import unnamed.ScreenUtils
import unnamed.UmengUtil

@SuppressLint("ViewConstructor")
class NineLotteryResultDialog(
    activity: Activity,
    private val resultType: Int,
    private val resultCallback: (Int) -> Unit,
) : BaseCenterPopup(activity) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_nine_lottery_result
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth(AppConfig.appContext)
    }

    override fun onShow() {
        super.onShow()

        val contentLayoutParams = popupContentView.layoutParams
        // Set in onShow, where the content view's layout params exist; the height is the screen
        // height plus 100 pixels.
        contentLayoutParams.height = ScreenUtils.getScreenHeight(AppConfig.appContext) + 100
        popupContentView.layoutParams = contentLayoutParams
    }


    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        // Dims the window behind the dialog to 70 percent and adds the dim-behind flag so the dim
        // amount takes effect.
        dialog?.let { dialog ->
            val params = dialog.getWindow()?.getAttributes()!!
            params.dimAmount = 0.7f //设置背景变暗
            (dialog?.window)?.attributes = params
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        setBackgroundColor(context.resources.getColor(R.color.color2190A0))
        val bind = DataBindingUtil.bind<DialogNineLotteryResultBinding>(popupImplView)
        bind?.let {
            bind.continueTv.text = "继续抽奖"
            // Types 0 and 2 put the small ad icon at the start of the button, type 1 clears it,
            // and any other value leaves the layout's drawables unchanged.
            when (resultType) {
                0 -> {
                    bind.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_samll_ad, 0, 0, 0)
                }

                1 -> {
                    bind.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }

                2 -> {
                    bind.continueTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_samll_ad, 0, 0, 0)
                }
            }

            // The ad label is "九宫格-" followed by the button text set just above.
            showBottomAd(bind.adContainer, BottomADParam(true, "九宫格-${bind.continueTv.text}",""))
            bind.closeIv.setOnClickListener(::onCloseClicked)
            bind.continueTv.setOnClickListener(::onContinueClicked)
        }
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "ctxtq_lose_view")

    }


    /**
     * Any resultType other than 0, 1 or 2 sends nothing but still dismisses.
     */
    private fun onContinueClicked(view: View) {
        when (resultType) {
            0 -> {
                resultCallback.invoke(1)
            }

            1 -> {
                resultCallback.invoke(2)
            }

            2 -> {
                resultCallback.invoke(1)
            }
        }
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        // The close code 0 is reported before the popup dismisses.
        resultCallback.invoke(0)
        dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "ctxtq_lose_view")
    }


}
