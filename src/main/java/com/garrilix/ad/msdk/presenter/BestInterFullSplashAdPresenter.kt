/*
 * Runs one round of showing either an interstitial full-screen ad or a splash ad. Each call shows
 * a loading dialog, loads both ads in parallel on an IO coroutine scope, and closes the dialog. It
 * then compares the two eCPM values and shows whichever ad is priced higher, reporting the outcome
 * through ShowCallback. The two loader presenters are built once from the constructor's activity,
 * while the dialog, splash container and show calls use the activity passed to each showBestAd
 * call.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.get
import com.garrilix.common.dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.hgj.jetpackmvvm.ext.view.gone
import unnamed.ActivityUtils
import unnamed.AppConfig
import unnamed.ClickThrottle
import unnamed.AppLog
import unnamed.SingletonHolder

//某一次看穿插或开屏广告
class BestInterFullSplashAdPresenter private constructor(activity: Activity) {
    private val tag = BestInterFullSplashAdPresenter::class.java.simpleName
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope. Every callback
     * below re-enters this scope on Main, so ShowCallback methods always run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val interFullPresenter = LoaderInterFullPresenter(activity)
    private val splashPresenter = LoaderSplashPresenter(activity)

    private var loadingDialog: LoadingDialog? = null

    /**
     * Only success must be implemented, and the rest default to no-ops. The splash path passes
     * AD_TYPE_SKIP to success and skip. The inter-full path passes AD_TYPE_FAIL to success, show
     * and fail. AD_TYPE_UNKNOW is sent when all ads are closed or neither ad loads.
     */
    interface ShowCallback {
        fun success(adType: Int, ecpm: String?)

        fun show(adType: Int) {
        }

        fun skip(adType: Int) {
        }

        fun fail(adType: Int) {
        }
    }

    /**
     * The constructor is private, so instances come only through the SingletonHolder this
     * companion extends, which is given the constructor reference.
     */
    companion object :
        SingletonHolder<BestInterFullSplashAdPresenter, Activity>(::BestInterFullSplashAdPresenter) {
        @JvmField
        val AD_TYPE_UNKNOW = 0

        @JvmField
        val AD_TYPE_SKIP = 1

        @JvmField
        val AD_TYPE_FAIL = 2
    }

    /**
     * The returned container is always empty and starts hidden, so callers must set it VISIBLE
     * themselves. The cast throws if the decor view is not a FrameLayout.
     */
    private fun prepareSplashContainer(activity: Activity): FrameLayout {
        val decor = activity.window.decorView as FrameLayout
        val child = if (decor.childCount > 0) {
            decor[decor.childCount - 1]
        } else {
            null
        }
        // Only the topmost decor child is checked, so a container covered by a later-added view is
        // not reused and a second one is stacked on top.
        return if (child != null && (child is FrameLayout) && (child.tag == "MixSplashContainer")) {
            AppLog.d(tag, "this activity exists before splash container")
            val frameLayout = child
            frameLayout.removeAllViews()
            frameLayout
        } else {
            AppLog.d(tag, "this activity do not exists before splash container")
            val frameLayout = FrameLayout(activity)
            frameLayout.tag = "MixSplashContainer"
            val layoutParams =
                FrameLayout.LayoutParams(decor.width, decor.height)
            frameLayout.setBackgroundColor(Color.WHITE)
            frameLayout.gone()
            decor.addView(frameLayout, layoutParams)
            frameLayout
        }
    }


    /**
     * Must run on the main thread. Any earlier dialog is dismissed before the replacement is
     * created, so only one dialog is tracked. If construction throws, the field stays null and
     * nothing is shown.
     */
    private fun initDialog(activity: Activity) {
        AppLog.d(tag, "initDialog show 0")
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        try {
            if (loadingDialog != null) {
                loadingDialog!!.dismissLoading()
            }
            loadingDialog =
                LoadingDialog(activity, "加载中,请稍候...", false, true)
        } catch (e: Throwable) {
            loadingDialog = null
        }
        if (loadingDialog != null) {
            loadingDialog!!.show()
        }
    }


    /**
     * Dismiss errors are swallowed and the field is cleared regardless, so calling this twice or
     * with no dialog is harmless.
     */
    private fun shutDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog!!.dismissLoading()
            }
        } catch (e: Throwable) {
        }
        loadingDialog = null
        AppLog.d(tag, "shutDialog onDismiss")
    }

    fun showBestAd(activity: Activity, modelType: String, callback: ShowCallback) {
        Log.d(
            tag,
            "showBestAd() called with: activity = $activity, modelType = $modelType, callback = $callback"
        )
        //防连击
        if (!ClickThrottle.canShowBestAdVideo()) {
            AppLog.d(tag, "点击太快")
            return
        }

        AppLog.d(
            tag,
            "JlApp.mApp.isCloseAllAd =${com.garrilix.common.app.AppConfig.appContext.isCloseAllAd()}" +
                    "\nAppConfigModel.mAppConfigBean.adQbspSwitch=${AppConfig.appConfig.adQbspSwitch}" +
                    "\nAppConfigModel.mAppConfigBean.isUse_mix_ad=${AppConfig.appConfig.isUse_mix_ad}" +
                    "\nAppConfigModel.mAppConfigBean.rewardGoldAdSwitch=${AppConfig.appConfig.rewardGoldAdSwitch}"
        )
        if (com.garrilix.common.app.AppConfig.appContext.isCloseAllAd()
        ) {
            AppLog.d(tag, "广告都关闭了 call callback.success(AD_TYPE_UNKNOW,\"0\")")
            // This success is delivered synchronously on the caller's thread, unlike every other
            // callback.
            callback.success(AD_TYPE_UNKNOW, "0")
            return
        }

        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                initDialog(activity)
            }

            interFullPresenter.status = 2

            // Both loads are started before either is awaited, so they overlap. The dialog stays
            // up until the slower of the two finishes.
            val interFullAsync =
                async(Dispatchers.IO) { interFullPresenter.taskAd(activity) }

            val splashResult = async(Dispatchers.IO) { splashPresenter.taskAd(activity) }

            val interFullAd = interFullAsync.await()
            Log.d(tag, "interFullAd = $interFullAd")
            val splashAd = splashResult.await()

            // -1.0 marks "no usable price." The code tries showEcpm first and falls back to
            // bestEcpm. For example, a showEcpm of "abc" parses to null and becomes -1.0, so a
            // bestEcpm of "12.5" is then used.
            var interFullEcpmNum = -1.0
            var splashAdEcpmNum = -1.0

            withContext(Dispatchers.Main) {
                shutDialog()
            }

            //根据广告 竞品竞争，哪个贵选择哪个
            if (interFullAd != null) {
                try {
                    interFullEcpmNum =
                        interFullAd.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                    if (interFullEcpmNum == -1.0) {
                        interFullEcpmNum =
                            interFullAd.mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                    }
                } catch (e: Throwable) {
                    interFullEcpmNum = -1.0
                }
            }
            if (splashAd != null) {
                try {
                    splashAdEcpmNum =
                        splashAd.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                    if (splashAdEcpmNum == -1.0) {
                        splashAdEcpmNum =
                            splashAd.mediationManager?.bestEcpm?.ecpm?.toDoubleOrNull() ?: -1.0
                    }
                } catch (e: Throwable) {
                    splashAdEcpmNum = -1.0
                }
            }
            Log.e(
                tag,
                "splashAd: $splashAd->$splashAdEcpmNum, interFull: $interFullAd->$interFullEcpmNum"
            )


            // The choice uses a strict greater-than. For example, splash 30.0 against inter-full
            // 25.0 shows the splash ad. A tie of 20.0 and 20.0, or both at -1.0, shows the
            // inter-full ad. A null inter-full ad shows the splash ad, which the outer check
            // guarantees is non-null.
            if (interFullAd != null || splashAd != null) {
                Log.e(
                    tag,
                    "splashAd: $splashAd->$splashAdEcpmNum, interFull: $interFullAd->$interFullEcpmNum"
                )
                //广告加载成功就展示
                // With no inter-full ad loaded, the splash ad is shown whatever its price.
                if (interFullAd == null || splashAdEcpmNum > interFullEcpmNum) {
                    Log.d(
                        tag,
                        "展示开屏"
                    )
                    //开屏广告最贵
                    withContext(Dispatchers.Main) {
                        val splashContainer = prepareSplashContainer(activity)
                        // The container must be visible before the splash is rendered into it, and
                        // it is hidden again in onClose.
                        splashContainer.visibility = View.VISIBLE
                        splashPresenter.showSplashAd(
                            splashContainer,
                            modelType,
                            object : LoaderSplashPresenter.SplashCallback {
                                override fun success() {
                                    scope.launch(Dispatchers.Main) {
                                        val ecpm =
                                            splashAd?.mediationManager?.showEcpm?.ecpm
                                        callback.success(AD_TYPE_SKIP, ecpm)
                                    }
                                }

                                override fun onClose() {
                                    // The container is hidden directly on the thread that delivers
                                    // onClose, and only the skip callback is posted to Main.
                                    splashContainer.visibility = View.GONE
                                    scope.launch(Dispatchers.Main) {
                                        callback.skip(AD_TYPE_SKIP)
                                    }
                                }
                            })
                    }
                } else {
                    Log.d(
                        tag,
                        "展示插全屏"
                    )
                    //插全屏最贵
                    withContext(Dispatchers.Main) {
                        interFullPresenter.showInterFullAd(activity,modelType, object :
                            LoaderInterFullPresenter.Callback {
                            override fun onAdClose() {
                                //当插全屏被关闭的时候，才算成功
                                scope.launch(Dispatchers.Main) {
                                    val ecpm =
                                        interFullAd?.mediationManager?.showEcpm?.ecpm
                                    // The success callback and its showEcpm value are reported
                                    // only when the ad is closed.
                                    callback.success(AD_TYPE_FAIL, ecpm)
                                }
                            }

                            override fun onAdShow() {
                                scope.launch(Dispatchers.Main) {
                                    callback.show(AD_TYPE_FAIL)
                                }
                            }

                            override fun onAdFail() {
                                // A failure to show reports fail here, and success is never called
                                // for this round.
                                scope.launch(Dispatchers.Main) { callback.fail(AD_TYPE_FAIL) }
                            }
                        })
                    }
                }
            } else {
                // Neither ad loaded, and the dialog is already shut at this point.
                withContext(Dispatchers.Main) { callback.fail(AD_TYPE_UNKNOW) }
            }
        }
    }
}
