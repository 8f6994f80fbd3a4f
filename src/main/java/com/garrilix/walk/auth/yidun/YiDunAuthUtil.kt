/*
 * Wraps the quick-login SDK in one shared instance. initAndPrefetch sets up the SDK, installs the
 * dialog from AuthUiConfig and starts an asynchronous number prefetch. startOnePass later asks for
 * a token. Results reach the caller only through callback, where two empty strings mean failure or
 * a choice of another number. Prefetch must have succeeded before startOnePass, or it reports
 * failure at once.
 */
package com.garrilix.walk.auth.yidun

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.garrilix.common.AppConst
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.AppLog

/**
 * 网易易盾一键登录
 */
class YiDunAuthUtil private constructor() {
    /**
     * Tag used for the AppLog messages.
     */
    private val tag = YiDunAuthUtil::class.java.simpleName
    /**
     * Null until initAndPrefetch runs, so calls made on it before then are skipped.
     */
    private var quickLogin: QuickLogin? = null
    /**
     * Set only by the prefetch success listener and never reset.
     */
    private var mobilePrefetched = false
    /**
     * A no-op by default; it gets the token and access code on success, or two empty strings
     * otherwise.
     */
    var callback: (YDToken: String, accessToken: String) -> Unit = { _, _ -> }

    companion object {
        private var instance: YiDunAuthUtil? = null
            get() {
                // Creates the instance on first read, so the non-null assertion in get() cannot
                // fail.
                if (field == null) {
                    field = YiDunAuthUtil()
                }
                return field
            }

        @Synchronized
        fun get(): YiDunAuthUtil {
            return instance!!
        }
    }

    /**
     * 一键登录手机号预取
     */
    fun initAndPrefetch(activity: Activity) {
        quickLogin = QuickLogin.getInstance();
        quickLogin?.init(activity, AppConst.yiDunBusinessId)

        quickLogin?.setUnifyUiConfig(AuthUiConfig.createUiConfig(activity, listener = { context, view ->
            onCancelClick(context = context, v = view)
        }))

        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                AppLog.log(tag, "预取号成功")
                Log.d("一键登录预取号成功", YDToken + "  " + mobileNumber)
                mobilePrefetched = true
            }

            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                AppLog.log(tag, "预取号失败")
                Log.d("一键登录预取号失败", YDToken + "  " + msg)
            }
        })
    }

    /**
     * 一键登录开始验证
     */
    fun startOnePass() {
        if (mobilePrefetched) {
            var quickLoginTokenListener = object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    AppLog.log(
                        tag,
                        "onGetTokenSuccess"
                    )
                    quickLogin?.quitActivity()
                    Log.d("一键登录成功", "")
                    // An empty token or code is reported the same way as an error.
                    if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessCode)) callback("", "")
                    else callback(YDToken, accessCode)
                }

                override fun onGetTokenError(YDToken: String, msg: String) {
                    AppLog.log(tag, "onGetTokenError YDToken==" + YDToken + ",msg==" + msg)
                    Log.d("一键登录失败", YDToken + "  " + msg)
                    quickLogin?.quitActivity()
                    callback("", "")
                }

                // A cancel leaves callback uncalled.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }
            }
            quickLogin?.onePass(quickLoginTokenListener)
        } else {
            quickLogin?.quitActivity()
            callback("", "")
        }
    }

    /**
     * Closes the login page and sends the empty pair, so callers cannot tell this apart from a
     * failed login.
     */
    private fun onCancelClick(context: Context?, v: View?) {
        quickLogin?.quitActivity()
        callback("", "")
    }
}
