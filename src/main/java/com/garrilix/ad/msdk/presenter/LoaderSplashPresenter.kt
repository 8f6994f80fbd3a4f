/*
 * Preloads a splash ad through the ad SDK's mediation loader and hands it to coroutine callers,
 * reusing it while it is still fresh. Building the presenter starts a load at once. taskAd either
 * returns the ad already rendered or starts a new load on the main thread and suspends until the
 * load listener reports through cacheCallback. The load, retry and render callbacks share
 * splashAd, splashRendered and lastShowTime with taskAd's cache check. showSplashAd then attaches
 * display listeners, forwards show and close to SplashCallback, and reports ecpm data on show and
 * click.
 */
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.garrilix.ad.msdk.AdManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import me.hgj.jetpackmvvm.util.LogUtils
import unnamed.AdConfig
import unnamed.AdReporter
import unnamed.AppConfig
import unnamed.AppLog
import unnamed.ScreenUtils
import unnamed.SpUtils
import unnamed.SplashHelper
import unnamed.TTAdManagerHolder
import unnamed.UmengUtil

class LoaderSplashPresenter(activity:Activity) {
    private var activity: Activity? = activity
    /**
     * Remaining reloads after a load failure. Only onSplashLoadFail decrements it and nothing here
     * resets it, so the presenter makes at most three load attempts over its whole life, shared by
     * every taskAd call.
     */
    private var retryCount:Int = 2
    /**
     * Load timeout in milliseconds, passed as the last argument of TTAdNative.loadSplashAd.
     */
    private val timeout = 15000

    private var splashHelper : SplashHelper? = null

    /**
     * Created on the first load that has an activity and reused by later loads.
     */
    private var adNative   : TTAdNative?     = null
    private var splashAd   : CSJSplashAd?    = null

    private var useBiddingSdk  = false                                            // 当前展示的广告是否来自百度
    private var lastShowTime = 0L                                                 // 广告渲染成功（开始缓存）的时间
    private var cacheTimeoutMs = 1000 * 60 * 10L                                  // 开屏「缓存」有效期 10分钟
    private var adClicked  = false                                                // 当前广告，用户是否点击
    private var adShown    = false                                                // 当前展示的广告是否来自百度

    /**
     * Receives the outcome of the current load: true once an ad has rendered and may be handed
     * out, false on any failure. It defaults to a no-op, so the preload started from init only
     * fills splashAd and lastShowTime with nobody waiting.
     */
    private var cacheCallback : (success:Boolean) -> Unit = {}
    private var ddAdCode: String? = null

    private var splashRendered = false //广告是否渲染成功
    private var isOldUser = false
    private var splashType = 0//开屏类型 0红包群结果页 1内部开屏
    private var reporter: AdReporter? = null
    private var moduleType:String? = null
    private var hasShown = false

    private var adCode:String? = null


    /**
     * Creates the reporter on first use. The module label comes from the last loadSplashAd or
     * showSplashAd call.
     */
    private fun reportEcpm(data: MediationAdEcpmInfo, eventType: String) {
        if (reporter == null) {
            reporter = AdReporter()
        }
        reporter?.reportEcpm(data, "开屏", eventType, moduleType)
    }

    /**
     * 初始化
     */
    private fun initAd() {
        loadSplashAd()
    }

    /**
     * 广告加载逻辑
     * 1. 已缓存广告 且 缓存时间10min内 且 ecpm 有效时直接返回缓存广告
     * 2. 否则重新加载，挂起等待渲染结果
     * @param activity Activity?         -   当前Activity
     * @return CSJSplashAd?
     */
    suspend fun taskAd(activity: Activity?) : CSJSplashAd?{
        // Old users never get an ad, neither cached nor newly loaded.
        if (AdConfig.isOldUser()) return null

        // The cached ad is reused only if it rendered, the mediation manager says it is ready, and
        // it was stamped less than cacheTimeoutMs (600000 ms) ago.
        if (splashRendered && null != splashAd && splashAd?.mediationManager?.isReady == true && System.currentTimeMillis() - lastShowTime < cacheTimeoutMs){
            // A missing or non-numeric ecpm becomes -1.0, and an exception becomes null. For
            // example "12.5" reuses the cache, while "abc" forces a reload.
            val showEcpm = kotlin.runCatching { splashAd?.mediationManager?.showEcpm?.ecpm?.toDoubleOrNull() ?: -1.0}.getOrNull()
            if(showEcpm != null && showEcpm > 0.0) {
                LogUtils.debugInfo(tag, "广告已缓存时间${(System.currentTimeMillis() - lastShowTime)/ 1000}s")
                return splashAd
            }
        }

        // The load runs on the main dispatcher, which overrides the scope's IO dispatcher. The
        // flag is cleared first so that a stale render cannot pass the cache check while the new
        // load is running.
        scope.launch(Dispatchers.Main) {
            splashRendered = false
            this@LoaderSplashPresenter.activity = activity

            initAd()
        }

        // The continuation is resumed only through cacheCallback, which swaps itself for a no-op
        // before resuming. Later invocations, such as a render callback after a failure was
        // already reported, therefore cannot resume it a second time.
        return suspendCoroutine<CSJSplashAd?> {
            cacheCallback = { isShow ->
                cacheCallback = { }
                if (isShow) {
                    it.resume(splashAd)
                    Log.d(tag, "taskAd() called continuation.resume(mttRewardAd)")
                } else {
                    it.resume(null)
                }
            }
        }
    }

    fun loadSplashAd(){
        if (null == activity) {
            cacheCallback.invoke(false)
            return
        }
        if (null == adNative) {
            try {
                // If the SDK manager throws, the waiting caller gets null and no AdSlot is built.
                adNative = TTAdManagerHolder.getAdManager().createAdNative(activity)
            } catch (e: Exception) {
                cacheCallback.invoke(false)
                return
            }
        }

        adCode = AdConfig.getAdCode()
        ddAdCode = AdConfig.getDdAdCode()

        // Default codes and label. splashType 1 switches to the inner-splash pair.
        moduleType = "红包群结果页"
        if(splashType == 1) {
            adCode = AdConfig.getInnerAdCode()
            ddAdCode = AdConfig.getInnerDdAdCode()
            moduleType = "内部开屏"

            AppLog.info(tag, "InnerSplashActivity  ------ ")
        }

        isOldUser = AdConfig.isOldUser()
        AppLog.info(tag, "loadSplashAd reTry = $retryCount mAdCode = $adCode mDdAdCode = $ddAdCode")

        // The requested image height is 90 px taller than the screen. The
        // MediationSplashRequestInfo supplies the fallback code ddAdCode with the app id.
        val adSlot = AdSlot.Builder()
                .setCodeId(adCode)
                .setImageAcceptedSize(
                        ScreenUtils.getScreenWidth(activity),
                        ScreenUtils.getScreenHeight(activity) + 90
                )
                .setMediationAdSlot(
                        MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(1.0f)
                                .setBidNotify(true).setSplashPreLoad(true)
                                .setMediationSplashRequestInfo(
                                        object :
                                                MediationSplashRequestInfo(
                                                        "pangle", ddAdCode, AdConfig.getAppId(), ""
                                                ){})
                                .build()
                ).build();
        adNative?.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
            // Left empty because the outcome is reported only from the render callbacks.
            override fun onSplashLoadSuccess() {
            }

            override fun onSplashLoadFail(adError: CSJAdError) {
                Log.e(tag, "开屏 load splash ad error : " + adError.code + ", " + adError.msg + " reTry = " + retryCount)
                // Worked case: the first failure takes retryCount from 2 to 1 and reloads, the
                // second from 1 to 0 and reloads, and the third resolves the waiting caller with
                // false.
                if (retryCount > 0) {
                    retryCount--
                    Log.e(tag, "开屏 onSplashAdLoadFail reload ... reTry = $retryCount")
                    loadSplashAd()
                    UmengUtil.onEvent(activity, "count_splash_re_load", if (isOldUser) "old" else "new","$retryCount")
                } else {
                    UmengUtil.getInstance().onEventWithType(activity, "count_splash_load_fail", if (isOldUser) "老" else "新")
                    cacheCallback.invoke(false)
                }
            }

            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                // The ad and the rendered flag are stored even when one of the switches below then
                // reports failure. Because lastShowTime is not stamped in that case, the cache
                // check treats it as expired unless an earlier stamp is still under ten minutes
                // old.
                splashAd = csjSplashAd

                AppLog.info(tag, "开屏展示 onAdShow ")
                splashRendered = true

                if (null != splashHelper) {
                    splashHelper!!.onSplashShow()
                }

                // When this flag is 1 and the store switch is off, the ad is kept but not handed
                // out: cacheCallback reports failure and lastShowTime is not stamped.
                val showCjlk =
                    SpUtils.getInt("KEY_TO_MAIN_ACTIVITY", 1)
                if (showCjlk == 1 && !AppConfig.appConfig.isStoreKpSwitch) {
                    cacheCallback.invoke(false)
                    return
                }
                // With the flag at 0, a global close-all-ads setting also withholds the ad.
                if (showCjlk == 0 && com.garrilix.common.app.AppConfig.appContext.isCloseAllAd()) {
                    Log.e(tag, "onSplashAdLoadSuccess startHomeActivity isCloseAllAd true")
                    cacheCallback.invoke(false)
                    return
                }

                cacheCallback.invoke(true)
                // Stamped only for an ad actually handed out. This is the start of the ten-minute
                // cache window.
                lastShowTime = System.currentTimeMillis()

                Log.d("BestInterFull","splash-multiBiddingEcpm = ${csjSplashAd.mediationManager.multiBiddingEcpm}")
            }

            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, csjAdError: CSJAdError) {
                // Render failure does not use the retry budget, only load failure does.
                cacheCallback.invoke(false)
            }
        }, timeout);
    }

    /**
     * The listener is set before showSplashView so that show, click and close events from this
     * display reach callBackListener. module_type replaces the label used in the ecpm reports.
     */
    fun showSplashAd(splashContainer:FrameLayout,module_type:String,callBackListener: SplashCallback) {
        moduleType = module_type
        splashAd?.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                adClicked = true
                AppLog.info(tag, "开屏 onAdClick")
                val adInfo: MediationAdEcpmInfo? = csjSplashAd.mediationManager?.showEcpm
                if (TextUtils.isEmpty(adInfo?.slotId)) AppLog.info(tag, "aid == null 使用兜底  = " + ddAdCode)
                // Click events are reported with type "2", show events with type "1".
                adInfo?.let { reportEcpm(it, "2") }
            }

            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                callBackListener.onClose()

                splashRendered = true
            }

            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                callBackListener.success()

                AppLog.info(tag, "开屏展示 onAdShow ")
                splashRendered = true
                hasShown = true

                val adInfo: MediationAdEcpmInfo? = csjSplashAd.mediationManager?.showEcpm
                adInfo?.let {
                    reportEcpm(it, "1")

                    // Any of the listed SDK names sets both flags to true and anything else clears
                    // them. With no ecpm info, both flags keep their previous values.
                    when {
                        "baidu" == adInfo.sdkName || "1710" == adInfo.sdkName || "ADbd" == adInfo.customSdkName -> {
                            useBiddingSdk = true
                            adShown = true
                        }
                        else -> {
                            useBiddingSdk = false
                            adShown = false
                        }
                    }
                }

                UmengUtil.getInstance().onEventWithType(activity, "count_splash_show", if (isOldUser) "老" else "新")

            }
        })
        splashAd?.showSplashView(splashContainer)
    }

    /**
     * success fires when the ad is shown and onClose when it is closed. Load failures never reach
     * this callback; they appear only as a null from taskAd.
     */
    interface SplashCallback {
        fun success()
        fun onClose()
    }

    private val tag = "LoaderSplashPresenter"
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope for later taskAd calls.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))

    // 创建时即开始预加载开屏广告
    init {
        initAd()
    }
}
