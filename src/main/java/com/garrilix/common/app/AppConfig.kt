package com.garrilix.common.app

/**
 * Process-wide state of the app: the app object and the flags the screens share.
 */
object AppConfig {
    /** The app object, set when the app starts. */
    lateinit var appContext: AppKT

    /** Added to the step counter's count before it is shown and saved. */
    @JvmField
    var stepOffset = 0

    /** Set while a WeChat login is under way. */
    var wxAuthInProgress = false

    /** Set once the main screen is up. */
    var enabled = false

    /** Set when the inner splash puts up an ad. */
    var splashShowing = false

    var splashState = 0

    /** Set once the "me" page has shown the server's data. */
    var pageLoaded = false
        private set

    fun markLoaded() {
        pageLoaded = true
    }

    /** Set while a reward video is on screen, until its reward is dispatched. */
    var isRewardVideoShowing = false

    /** 0 once a reward video has been asked for. */
    var adStatus = 0
        private set

    fun setAdStatus(status: Int) {
        adStatus = status
    }

    /** The server config has turned the ads off. */
    fun isAdHidden() = appContext.isCloseAllAd()

    /** Set when a withdrawal waits for the user to bind Alipay. */
    var needBindAlipay = false
        private set

    fun setNeedBindAlipay(need: Boolean) {
        needBindAlipay = need
    }

    /** A VIP user sees no bottom ads. */
    fun isVip() = unnamed.AppConfig.appConfig.userData?.isIs_vip == true
}
