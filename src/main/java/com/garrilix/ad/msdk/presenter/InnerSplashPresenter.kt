/*
 * Preloads and shows a mediated splash ad through the com.bytedance openadsdk (CSJ) API, as a
 * singleton bound to an activity. Creating the instance starts a load, and the render callback in
 * loadAd stores the ad. showRewardVideo later either attaches a ready ad to the top activity's
 * content view, or shows a loading dialog, starts a 20-second timer and sets waitingLoad so that
 * the next render shows the ad. Showing an ad starts the preload of the next one. Closing, a load
 * failure once retries run out, or a render failure each end in removeSplashAd, which destroys
 * pendingAd and calls the finish listener.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.iterator
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.ad.msdk.AdManager
import com.garrilix.ad.msdk.R
import com.garrilix.common.app.AppConfig
import com.garrilix.common.dialog.LoadingDialog
import unnamed.AdConfig
import unnamed.ActivityUtils
import unnamed.AdReporter
import unnamed.AppLog
import unnamed.ScreenUtils
import unnamed.SingletonHolder
import unnamed.SpUtils
import unnamed.TTAdManagerHolder
import unnamed.UmengUtil

class InnerSplashPresenter private constructor(activity: Activity) {
    /**
     * Set by the constructor and replaced by each showRewardVideo call; used for the dialog, SDK
     * creation, screen size and analytics events.
     */
    private var activity: Activity? = activity
    private var finishListener: FinishListener? = null
    private val logTag = "InnerSplashPresenter"
    /**
     * Created lazily by reportEcpm and reused for every later report.
     */
    private var ecpmReporter: AdReporter? = null
    /**
     * Counts requestLoad calls; retry reloads and showRewardAd's fallback call loadAd directly and
     * are not counted.
     */
    private var apiRequestCount = 0
    /**
     * Counts fallback loads made by showRewardAd; reset to 0 by showRewardVideo.
     */
    private var loadRetryCount = 0
    /**
     * True only between a render success and the next loadAd, load failure or 30-second timeout;
     * showRewardAd needs it to show at once.
     */
    private var isLoadSuccess = false
    private var loadState = 0
    private var adShown = false
    private var isOldUser = false
    private var adClosed = false
    private var forceShow = false
    /**
     * When true, loadAd leaves isLoadSuccess as it was, so an ad already rendered still counts as
     * loaded while the next one loads.
     */
    private var isRewardVideo = false
    private var isAdShowed = false
    private var adReady = false
    private var adClicked = false
    /**
     * Guards the show report in onSplashAdShow; loadAd clears it, and that callback ends by
     * calling requestLoad, so it is false again after each show.
     */
    private var isShowing = false
    /**
     * The latest rendered ad; each render success overwrites it, even while an earlier ad is on
     * screen.
     */
    private var splashAd: CSJSplashAd? = null
    private var dialog: LoadingDialog? = null
    private var loadingTimer: CountDownTimer? = null

    /**
     * Set when showRewardAd had to start a load; the render callback shows the ad only while this
     * is still true.
     */
    private var waitingLoad = false
    /**
     * The ad that removeSplashAd destroys, then clears.
     */
    private var pendingAd: CSJSplashAd? = null
    private var timeOutTimer: CountDownTimer? = null

    /**
     * Event type "1" is sent on show and "2" on click; the placement label and adTypeName are
     * fixed strings.
     */
    private fun reportEcpm(ecpmInfo: MediationAdEcpmInfo?, eventType: String?) {
        if (ecpmReporter == null) {
            ecpmReporter = AdReporter()
        }
        ecpmReporter!!.reportEcpm(ecpmInfo, "开屏", eventType, adTypeName)
    }

    private var adTypeName = "内部开屏"
    /**
     * Every load goes through loadAd; this path is used for the first load, the preload after a
     * show and the 30-second timeout.
     */
    private fun requestLoad() {
        apiRequestCount++
        loadAd()

    }

    /**
     * Inflated anew on each showRewardAd call, so an older view already added to the content view
     * stays there, hidden only by removeSplashAd.
     */
    var splashView: View? = null
        private set

    fun interface FinishListener {
        fun onFinish()
    }

    /**
     * Safe to call with no dialog; nulling it lets initDialog always start from a fresh dialog.
     */
    private fun shutDialog() {
        if (dialog != null) dialog!!.dismissLoading()
        dialog = null

        AppLog.i(logTag, "shutDialog onDismiss")
    }

    /**
     * Only one timeout runs at a time; cancelTimerOut nulls the field so a later call can start a
     * new one.
     */
    private fun startTimeOut() {
        if (timeOutTimer != null) return
        AppLog.i(logTag, "Video startTimeOut")
        timeOutTimer = object : CountDownTimer(30 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            // After 30 seconds it drops the loaded state and starts a new load, but leaves the
            // splash view attached.
            override fun onFinish() {
                isLoadSuccess = false
                waitingLoad = false
                requestLoad()
                shutDialog()
                cancelTimerOut()
            }
        }.start()
    }

    /**
     * Returns early when the stored activity is finishing or destroyed, so the finish listener is
     * then never called. Otherwise it hides the splash view, destroys pendingAd (the ad that closed,
     * or the first rendered ad) and notifies the listener.
     */
    private fun removeSplashAd() {
        // The content view is looked up only to log its child count; the splash view is hidden,
        // not removed.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) return
        val view =
            AppConfig.appContext.topActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        if (splashView != null) splashView!!.visibility = View.GONE
        AppLog.i(logTag, "ad-destroy-childCount-:" + view.childCount)


        if (pendingAd != null) {
            pendingAd?.mediationManager?.destroy()
            pendingAd = null
        }

        finishListener?.onFinish()
    }

    /**
     * The listener must be set before showSplashView so that the show callback of this display is
     * received.
     */
    private fun bindAdListener() {
        splashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                AppLog.d(logTag, "开屏 onAdClick")
                adClicked = true
                val ecpmInfo = csjSplashAd.mediationManager.showEcpm
                // An empty slot id only triggers a log of the fallback id; the click is still
                // reported with the original info.
                if (TextUtils.isEmpty(ecpmInfo.slotId)) {
                    val aid: String = AdConfig.getAid()
                    AppLog.d(logTag, "aid == null 使用兜底  = $aid")
                }

                reportEcpm(ecpmInfo, "2")
            }

            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                adClosed = true
                // The ad that closed is the one to destroy, not the one preloaded after its show.
                pendingAd = csjSplashAd
                removeSplashAd()
            }

            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                AppLog.d(logTag, "开屏展示 onAdShow ")
                adClosed = true
                // Only the first show after a load is reported, and it sets adShown and isAdShowed
                // by the network: true when sdkName or customSdkName matches one of three values,
                // false otherwise.
                if (!isShowing) {
                    isShowing = true
                    val ecpmInfo = csjSplashAd.mediationManager.showEcpm
                    if (ecpmInfo != null) {

                        reportEcpm(ecpmInfo, "1")
                        if ("baidu" == ecpmInfo.sdkName || "1710" == ecpmInfo.sdkName || "ADbd" == ecpmInfo.customSdkName) {

                            adShown = true
                            isAdShowed = true
                        } else {
                            adShown = false
                            isAdShowed = false
                        }
                    }
                }
                UmengUtil.getInstance().onEventWithType(activity, "count_splash_show", if (isOldUser) "老" else "新")
                Log.e(logTag, "开始加载下一个：")
                // Preloads the next ad while this one is displayed; that load resets isShowing
                // and, unless isRewardVideo, isLoadSuccess.
                requestLoad()
            }
        })
        // Renders the ad into splashView, which must already be inflated by showRewardAd.
        splashAd?.showSplashView(splashView as ViewGroup?)
    }

    private fun cancelTimerOut() {
        AppLog.i(logTag, "Video cancelTimerOut")
        if (timeOutTimer != null) timeOutTimer!!.cancel()
        timeOutTimer = null
    }

    private fun startLoadingTimer() {
        if (loadingTimer != null) return
        AppLog.i(logTag, "Video startLoadingTimeOut")
        loadingTimer = object : CountDownTimer(20 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            // Once waitingLoad is cleared, a load that finishes later is stored but not shown.
            override fun onFinish() {
                if (forceShow) {

                } else {
                    waitingLoad = false
                }
                AppLog.i(logTag, "Video startLoadingTimeOut onFinish forceShow = $forceShow")
                // forceShow is cleared however the timer ends, so the next timer acts on a fresh
                // value.
                forceShow = false
                cancelLoadingTimer()
                shutDialog()
            }
        }.start()
    }

    private fun cancelLoadingTimer() {
        AppLog.i(logTag, "Video cancelLoadingTimer")
        if (null != loadingTimer) loadingTimer!!.cancel()
        loadingTimer = null
    }

    private fun initDialog() {
        AppLog.i(logTag, "initDialog show 0")
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        // Dismisses any earlier dialog first, so at most one loading dialog is open.
        shutDialog()
        dialog = LoadingDialog(activity!!, "加载中,请稍候...", false, false)
        if (dialog != null) {
            dialog!!.show()
            AppLog.i(logTag, "initDialog show 1")
        }
    }

    /**
     * Shows at once when a ready ad is loaded, otherwise falls back to a dialog and a fresh load.
     */
    private fun showRewardAd() {
        val topActivity = AppConfig.appContext.topActivity
        // Inflated without a parent; callers add it to the content view afterward.
        splashView = LayoutInflater.from(topActivity)
            .inflate(R.layout.inner_splash_layout, null)

        AppConfig.splashShowing = true
        isOldUser = AdConfig.isOldUser()
        AppConfig.splashState = 0

        AppLog.d(logTag, "showSplashAd loadSuccess = " + isLoadSuccess)
        AppLog.d(logTag, "TTSplashAd = $splashAd")

        Log.d(logTag, "showSplashAd TTSplashAd isReady = " + splashAd?.mediationManager?.isReady)
        // A null ad or null mediation manager counts as not ready, so the fallback path runs.
        if (isLoadSuccess && (splashAd != null && splashAd?.let {
                it.mediationManager?.let { manager -> manager != null && manager.isReady } ?: false
            }!!)) {
            AppLog.i(logTag, "showRewardAd 展示")


            if (splashAd != null) {
                val rootView = topActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

                Log.d(logTag, "showSplashAd rootView = $rootView")

                bindAdListener()
                rootView.addView(splashView)
                // Only ads whose showing network reports sdkName "ks" get the 30-second timeout.
                if ("ks" == splashAd!!.mediationManager?.showEcpm?.sdkName) startTimeOut()
                forceShow = false
            }
            return
        }
        initDialog()
        AppLog.i(logTag, "showRewardAd Loading 加载并展示 forceShow = $forceShow")
        // Allows up to four fallback loads between resets: the count goes 0, 1, 2, 3 and on 4
        // returns, leaving the dialog open with no timer.
        if (loadRetryCount > 3) {
            AppLog.d(logTag, "---广告加载失败重试次数大于3次---")
            return
        } else {
            loadRetryCount++
        }
        startLoadingTimer()
        // Set before loadAd so that a render success arriving later finds it true.
        waitingLoad = true
        loadAd()
    }

    private var adNative: TTAdNative? = null
    /**
     * Load failures retry while this is positive: with 2, a third failure calls removeSplashAd.
     * Nothing in this class restores it.
     */
    private var reTryCount = 2

    // Starts preloading as soon as the instance is created
    init {
        // Kotlin runs initializers in declaration order, so every property above is set before
        // this first load; one declared below would still hold its default here.
        requestLoad()
    }

    /**
     * Each call builds a new request; results arrive only through the listener below.
     */
    fun loadAd() {

        isShowing = false
        if (!isRewardVideo) isLoadSuccess = false
        // adNative is created once; if creation throws, no load happens and no callback runs.
        if (adNative == null) {
            try {
                adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
            } catch (e: Exception) {
                return
            }
        }

        val mediationSplashRequestInfo = object : MediationSplashRequestInfo(
            "pangle",
            AdConfig.getAid(),
            AdConfig.getAppId(),
            ""
        ) {

        }
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(
            activity
        )
        // The accepted image size is the screen plus 90 pixels of height, e.g. a 1080x2340 screen
        // asks for 1080x2430.
        val adSlot = AdSlot.Builder()
            .setCodeId(AdConfig.getCodeId())
            .setImageAcceptedSize(screenWidth, screenHeight + 90)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false)
                    .setVolume(1f)
                    .setBidNotify(true)
                    .setSplashPreLoad(true)
                    .setMediationSplashRequestInfo(mediationSplashRequestInfo)
                    .build()
            )
            .build()

        // The last argument, 1500 * 10 = 15000, is the load timeout given to the SDK in
        // milliseconds.
        adNative?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess() {
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                isLoadSuccess = false
                Log.e(
                    logTag,
                    "开屏 load splash ad error : " + error?.code + ", " + error?.msg + " reTry = " + reTryCount
                )

                // Each retry reloads at once and logs an event with the retries left.
                if (reTryCount > 0) {

                    --reTryCount
                    Log.e(logTag, "开屏 onSplashAdLoadFail reload ... reTry = $reTryCount")
                    loadAd()
                    UmengUtil.onEvent(
                        activity,
                        "count_splash_re_load",
                        if (isOldUser) "old" else "new",
                        "" + reTryCount
                    )
                } else {
                    removeSplashAd()
                    UmengUtil.getInstance().onEventWithType(activity, "count_splash_load_fail", if (isOldUser) "老" else "新")
                }
            }

            // Stores the ad and marks it loaded before checking the switches, so even a dropped ad
            // leaves isLoadSuccess true.
            override fun onSplashRenderSuccess(ad: CSJSplashAd?) {


                splashAd = ad
                isLoadSuccess = true
                adClosed = true
                // Only the first rendered ad is kept as pendingAd, for removeSplashAd to destroy
                // if it is dropped; a closing ad takes its place.
                if (pendingAd == null) pendingAd = splashAd
                // With the stored default 1 and the store switch off, the ad is dropped and the
                // finish listener is called straight away.
                val to_main_activity = SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1)
                if (to_main_activity == 1 && !unnamed.AppConfig.appConfig.isStoreKpSwitch) {
                    removeSplashAd()
                    return
                }
                // With value 0 and all ads closed, the ad is dropped the same way.
                if (to_main_activity == 0 && AppConfig.appContext.isCloseAllAd()) {
                    removeSplashAd()
                    Log.e(logTag, "onSplashAdLoadSuccess startHomeActivity isCloseAllAd true")
                    return
                }

                if (activity != null) {
                    if (!AppConfig.appContext.isCloseAllAd()) {
                        AdPresenter.prepareSplash(
                            activity
                        )
                        if (unnamed.AppConfig.appConfig.isSsp_is_view) {
                            SspView.bind(activity)
                        }
                    }
                }
                val ecpmList: List<MediationAdEcpmInfo?> =
                    splashAd?.mediationManager?.multiBiddingEcpm ?: ArrayList()
                for (info in ecpmList) {
                    if (info != null) Log.e(
                        logTag, "多阶+client相关信息 AdNetworkPlatformId" + info.slotId + "  ReqBiddingType:" + info.reqBiddingType
                                + "  PreEcpm:" + info.ecpm + "  LevelTag:" + info.levelTag + "  ErrorMsg:" + info.errorMsg
                    )
                }


                // Auto-show happens only while showRewardAd is still waiting and has inflated a
                // view.
                if (waitingLoad && splashView != null) {
                    if (splashAd?.mediationManager.let {
                            it != null && it.isReady
                        } == true) {
                        waitingLoad = false


                        shutDialog()
                        Log.e(logTag, "加载新的广告成功：" + splashAd?.mediationManager?.isReady())
                        Log.e(logTag, "加载新的广告成功：$splashAd")
                        val rootView =
                            AppConfig.appContext.topActivity.window.decorView.findViewById<ViewGroup>(
                                android.R.id.content
                            )
                        // The ad is ready now, so showRewardAd takes its show branch: it inflates
                        // a new splashView, binds the listener and adds the view.
                        showRewardAd()
                        // Removes every ConstraintLayout child of the content view, then adds the
                        // current splashView again.
                        val iterator = rootView.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            next?.let {
                                if (it is ConstraintLayout) iterator.remove()
                            }
                        }
                        rootView.addView(splashView)
                    }
                }


                Log.e(logTag, "开屏 load splash ad success ------mTTSplashAd: $splashAd")

                UmengUtil.getInstance()
                    .onEventWithType(
                        activity,
                        "count_splash_load_success",
                        if (isOldUser) "老" else "新"
                    )
            }

            // A render failure ends the splash at once, without using the load retries.
            override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) {
                removeSplashAd()
            }
        }, 1500 * 10)
    }

    /**
     * Returns this so it can be chained after the instance is obtained.
     */
    fun setOnFinishListener(listener: FinishListener): InnerSplashPresenter {
        finishListener = listener
        return this
    }

    /**
     * Public entry to show: it updates the activity and flags, then shows at once or loads first.
     */
    fun showRewardVideo(activity: Activity, isRewardVideo: Boolean) {
        this.isRewardVideo = isRewardVideo
        AppLog.i(logTag, "showRewardVideo loadSuccess = " + isLoadSuccess)
        isOldUser = AdConfig.isOldUser()
        this.activity = activity
        // Clears the fallback count so each show request gets its own four fallback loads.
        loadRetryCount = 0
        loadState = loadState
        adReady = false

        showRewardAd()
    }

    /**
     * The constructor is private, so instances come only through this holder, which is given the
     * constructor reference and an Activity.
     */
    companion object : SingletonHolder<InnerSplashPresenter, Activity>(::InnerSplashPresenter)
}
