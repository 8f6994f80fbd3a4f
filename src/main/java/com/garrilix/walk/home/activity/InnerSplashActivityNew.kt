/*
 * Routes an incoming position extra to one of several screens, optionally after an in-app splash
 * ad. onCreate stores EXTRA_POSITION in targetPosition. It then either hands control to
 * InnerSplashPresenter, whose finish callback calls openTarget, or calls openTarget directly.
 * openTarget starts the mapped activity, finishes this one and applies a fade transition. The
 * overridden finish also drops the activity from the list kept by AppConfig.appContext.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.R
import com.garrilix.walk.base.BaseFragmentActivity
import com.garrilix.walk.plays.activity.CircleLotteryActivity
import com.garrilix.walk.plays.activity.LuckyFlopActivity
import com.garrilix.walk.plays.activity.LuckyRedActivity

class InnerSplashActivityNew : BaseFragmentActivity() {

    companion object {
        @JvmField
        var EXTRA_POSITION: String = "POSITION"
    }

    /**
     * Stays -1 when the launching intent carries no extras or no position.
     */
    private var targetPosition = -1

    private fun openTarget() {
        // Skips the launch when the presenter's callback arrives after the activity is already
        // closing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        // Any value not listed, including the default -1, falls through to finish() without
        // starting a new screen.
        when (targetPosition) {
            10 -> startActivity(
                Intent(
                    this@InnerSplashActivityNew,
                    AtmWithDrawActivity::class.java
                )
            )

            13 -> startActivity(Intent(this@InnerSplashActivityNew, HomeActivity::class.java))
            3 -> startActivity(Intent(this@InnerSplashActivityNew, LuckyRedActivity::class.java))
            2 -> startActivity(Intent(this@InnerSplashActivityNew, CircleLotteryActivity::class.java))
            0 -> startActivity(Intent(this@InnerSplashActivityNew, LuckyFlopActivity::class.java))
        }
        // finish runs after startActivity so the fade transition covers the switch into the new
        // screen.
        finish()
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(true)
            statusBarColor("#ffffff")
            navigationBarColor("#ffffff")
            init()
        }
    }

    /**
     * Every finish path also removes this activity from the app's list of open screens.
     */
    override fun finish() {
        super.finish()
        AppConfig.appContext.removeActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Portrait is locked on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_inner_splash_new)
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            targetPosition = bundle!!.getInt(EXTRA_POSITION, -1)
        }
        // Not logged in and the open-screen switch is on: show the splash ad before jumping
        if (!AppConfig.appContext.isLoggedIn() && unnamed.AppConfig.appConfig.isAppOpenScreenSwitch) {
            // Only position 13 passes true to the presenter's reward-video mode; every other
            // position passes false.
            val isRewardVideo = targetPosition == 13
            val presenter = InnerSplashPresenter.getInstance(this)
            presenter.setOnFinishListener(object : InnerSplashPresenter.FinishListener {
                override fun onFinish() {
                    openTarget()
                }
            })
            presenter.showRewardVideo(this, isRewardVideo)
        } else {
            // Logged-in users, or a closed switch, skip the ad and leave at once.
            openTarget()
        }
    }
}
