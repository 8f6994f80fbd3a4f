/*
 * Wraps the NetEase QuickLogin SDK in a single shared instance for one-tap phone login.
 * preFetchPhone must run first: it initializes the SDK with the configured business id and
 * installs a UI config whose close action quits the login screen and then runs the caller's close
 * callback. It also prefetches the mobile number and sets prefetchSuccess on success. oneKeyLogin
 * then requests a token, or, if no prefetch has succeeded, closes the login screen and reports two
 * empty strings at once.
 */
package com.common.withdraw.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.garrilix.common.AppConst
import com.garrilix.walk.auth.yidun.AuthUiConfig
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import unnamed.AppLog

class YiDunAuthUtil private constructor() {
    private var quickLogin: QuickLogin? = null
    private var prefetchSuccess = false //初始化+预取号是否成功
    private val tag = YiDunAuthUtil::class.java.simpleName
    private var callback: (token: String, accessCode: String) -> Unit = { _, _ -> }
    /**
     * 点击关闭时
     * @param context 上下文
     * @param view 自定义视图
     */
    private fun onCloseClick(context: Context, view: View, clickClose: () -> Unit) {
        // The context and view are not used; the login screen is quit only if the SDK was set up
        // by preFetchPhone.
        if (quickLogin != null) {
           quickLogin!!.quitActivity()
        }
        clickClose.invoke()
    }
    /**
     * 预取号
     */
    fun preFetchPhone(
        activity: Activity,
        clickClose: () -> Unit
    ) {
        quickLogin = QuickLogin.getInstance()
        quickLogin?.init(activity, AppConst.yiDunBusinessId.trim()) //初始化
        quickLogin?.setUnifyUiConfig(AuthUiConfig.createUiConfig(activity) { context: Context, view: View ->
            onCloseClick(context,
                view
            ) {
                clickClose.invoke()
            }
        })
        //预取号
        quickLogin?.prefetchMobileNumber(object : QuickLoginPreMobileListener {
            override fun onGetMobileNumberSuccess(YDToken: String, mobileNumber: String) {
                AppLog.info(tag,"预取号成功")
                Log.d("一键登录预取号成功", "$YDToken  $mobileNumber")
                // This is the only place the flag is set, and nothing resets it, so one earlier
                // success stays in force even if a later prefetch fails.
                prefetchSuccess = true
            }
            override fun onGetMobileNumberError(YDToken: String, msg: String) {
                AppLog.info(tag,"预取号失败")
                Log.d("一键登录预取号失败", "$YDToken  $msg")
            }
        })
    }

    /**
     * 一键登录 [token,accessCode]
     */
    fun oneKeyLogin(callback: (token: String, accessCode: String) -> Unit) {
        if (prefetchSuccess) {
            // The callback passed here is the parameter, not the callback field.
            quickLogin?.onePass(object : QuickLoginTokenListener {
                override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                    AppLog.info(tag,"onGetTokenSuccess")
                    if (quickLogin != null) {
                        quickLogin!!.quitActivity()
                    }
                    Log.d("一键登录成功", "")
                    // If either value is empty, both are reported as empty strings, so the caller
                    // needs to check only one.
                    if (!TextUtils.isEmpty(YDToken) && !TextUtils.isEmpty(accessCode)) {
                        callback.invoke(YDToken,accessCode)
                    }else{
                        callback.invoke("","")
                    }
                }
                override fun onGetTokenError(YDToken: String, msg: String) {
                    AppLog.info(tag,"onGetTokenError YDToken==$YDToken,msg==$msg")
                    Log.d("一键登录失败", "$YDToken  $msg")
                    if (quickLogin != null) {
                        quickLogin!!.quitActivity()
                    }
                    callback.invoke("","")
                }

                // A cancel neither quits the login screen nor invokes the callback, so the caller
                // gets no result.
                override fun onCancelGetToken() {
                    Log.d("一键登录取消", "")
                }
            })
        } else {
            if (quickLogin != null) {
                quickLogin!!.quitActivity()
            }
            callback.invoke("","")
        }
        
    }
    companion object {
        private var instance: YiDunAuthUtil? = null
        private fun getOrCreateInstance(): YiDunAuthUtil {
            if (instance == null) {
                // 创建实例
                instance = YiDunAuthUtil()
            }
            return instance!!
        }

        @Synchronized
        fun getInstance(): YiDunAuthUtil {
            return getOrCreateInstance()
        }
    }

}
