package com.garrilix.common.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import unnamed.ActionReportModel
import unnamed.BindCallback
import unnamed.ChannelReader
import unnamed.AppLog
import unnamed.TTAdManagerHolder
import unnamed.UidManager
import unnamed.UmengHelper

/**
 * The app's Application: the one app object, reached as AppConfig.appContext. It keeps the
 * switches the server config sets and the activities that are open.
 */
open class AppKT : Application() {
    private val activities = mutableListOf<Activity>()

    /** Whether ads may show; the server config's ad switch sets it. */
    var adEnabled = true
        private set

    /** Whether the app opens its tool screens; the server config's tool switch sets it. */
    var toolEnabled = false
        private set

    /** Set while a captcha is on screen. */
    var isCaptchaShowing = false

    /** A debuggable build. */
    val isDebug: Boolean
        get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    private var loggingIn = false

    /** The login page is open, or a login it started is under way. */
    fun setLoggingIn(loggingIn: Boolean) {
        this.loggingIn = loggingIn
    }

    fun isLoggedIn() = loggingIn

    /** Login asks for the agreement box to be ticked first. */
    fun isAgreementRequired() = true

    /** The channel the app was distributed through. */
    fun getChannel(): String = ChannelReader.getInstance().channel

    override fun onCreate() {
        super.onCreate()
        AppConfig.appContext = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        TTAdManagerHolder.init(this)
        UmengHelper.preInitUmeng(this)
        UmengHelper.initUmeng(this)
        ActionReportModel.getInstance()
        loadConfig()
    }

    /** Loads the server config for the stored uid, or for a new user when there is none. */
    private fun loadConfig() {
        unnamed.AppConfig(object : BindCallback {
            override fun onSuccess(code: Int, msg: String?) {
                AppLog.i("AppKT", "config loaded")
            }

            override fun onFail(code: Int, msg: String?) {
                AppLog.e("AppKT", "config failed: $code $msg")
            }
        }).loadConfig()
    }

    fun applyAdSwitch(enabled: Boolean) {
        adEnabled = enabled
    }

    fun applyToolSwitch(enabled: Boolean) {
        toolEnabled = enabled
    }

    /** Closes every open screen, loads the config again and starts the app from its launcher. */
    fun resetAll() {
        activities.toList().forEach { it.finish() }
        loadConfig()
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    // --- ads and the inner splash ---

    /** The screen opened last that is still open. */
    val topActivity: Activity
        get() = activities.last()

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun isCloseAllAd() = !adEnabled

    /** The server no longer knows the stored login: forgets the uid and starts afresh. */
    fun handleInvalidLogin() {
        UidManager.getInstance().clearUid()
        resetAll()
    }
}
