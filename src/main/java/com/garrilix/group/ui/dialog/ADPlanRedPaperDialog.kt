/*
 * Centered popup that shows how many more group red packets are needed before withdrawing, with a
 * progress bar and a small feed ad. Confirm runs confirmCallback and then dismisses; close only
 * dismisses.
 */
package com.garrilix.group.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.group.R
import com.lxj.xpopup.core.CenterPopupView

class ADPlanRedPaperDialog(
    @NonNull context: Context,
    private val currentCount: Int,
    private val targetCount: Int,
    private val adPlan: Boolean?,
    private val confirmCallback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_plan_red_paper
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.ivConfirm).apply {
            // Only adPlan == true picks the plan button image; null and false both show the
            // zero-red button.
            setImageResource(if (adPlan == true) R.drawable.ic_ad_plan_button else R.drawable.ic_zero_red_button)
            setOnClickListener(::onConfirmClicked)
        }
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(::onCloseClicked)
        // The message shows the remaining count, e.g. current 3 and target 5 give 2.
        findViewById<TextView>(R.id.tvContent).text = "再领${targetCount - currentCount}个群红包后可提现"
        // Integer percent that truncates: 1 of 3 gives 33, 3 of 5 gives 60; targetCount must be
        // nonzero or the division throws.
        findViewById<ProgressBar>(R.id.progressBar).progress = (currentCount * 100) / targetCount
        showAd(findViewById(R.id.flAd))
    }

    private fun onConfirmClicked(view: View) {
        // The callback runs before dismiss, so a caller that dismisses this popup from the
        // callback acts while it is still showing.
        confirmCallback.invoke()
        dismiss()
    }


    private fun showAd(layout: FrameLayout) {
        // The context must be an Activity, or both casts throw ClassCastException.
        val feedAd = FeedAdSmallPresenter(context as Activity)
        feedAd.setParams(1, "提现任务未满足弹窗")
        //展示广告
        feedAd.show(layout, context as Activity)

    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
