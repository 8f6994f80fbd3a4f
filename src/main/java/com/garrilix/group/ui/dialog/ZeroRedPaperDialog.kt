/*
 * Centre popup with a confirm image, a close image and an ad slot; onCreate binds the views and
 * then starts a small feed ad in flAd. Confirm runs the callback before dismissing, while close
 * only dismisses.
 */
package com.garrilix.group.ui.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.garrilix.ad.msdk.presenter.FeedAdSmallPresenter
import com.garrilix.group.R
import com.lxj.xpopup.core.CenterPopupView

class ZeroRedPaperDialog(context: Context, private val adPlan: Boolean?, private val confirmCallback: () -> Unit) :CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_zero_red_paper
    }

    override fun onCreate() {
        super.onCreate()
        val ivConfirm=findViewById<AppCompatImageView>(R.id.ivConfirm)
        // Because adPlan is nullable, null picks the zero-red button just as false does, and only
        // true shows the ad-plan image.
        ivConfirm.setImageResource(if (adPlan==true) R.drawable.ic_ad_plan_button else R.drawable.ic_zero_red_button)
        ivConfirm.setOnClickListener {
            confirmCallback()
            dismiss()
        }
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        val layout: FrameLayout = findViewById(R.id.flAd)
        showAd(layout)
    }

    // 在弹窗的广告位中展示广告
    private fun showAd(layout: FrameLayout) {
        // The context must be an Activity, or this cast throws ClassCastException when the popup
        // is created.
        val activity = context as Activity
        val adSmallPresenter = FeedAdSmallPresenter(activity)
        adSmallPresenter.setParams(1, "红包余额0元弹窗");
        adSmallPresenter.show(layout , activity)
    }
}
