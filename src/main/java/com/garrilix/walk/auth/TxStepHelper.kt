/*
 * Gates a withdrawal behind ordered checks (WeChat binding, a NetEase Yidun captcha, phone
 * verification) and then calls the withdraw endpoint. dispatchStepData is the hub: it stores the
 * StepTxData and acts on the first unmet requirement. Each success path clears the matching flag
 * on that stored object and dispatches it again, so the chain moves forward until withdraw runs.
 * Results reach the host only through the callback lambda as a ResultType plus an optional
 * payload, so the host should assign callback before the first dispatch.
 */
package com.garrilix.walk.auth

import android.app.Activity
import android.text.TextUtils
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.StepTxData
import com.garrilix.common.bean.walk.StepWithdrawResult
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import com.garrilix.walk.auth.yidun.YiDunAuthUtil
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaConfiguration.ModeType
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import java.lang.ref.WeakReference
import unnamed.BindWxPresenter
import unnamed.AppLog
import unnamed.ToastUtils
import unnamed.UidManager
import unnamed.UmengUtil
import unnamed.BindListener

class TxStepHelper : BaseViewModel, BindListener {

    private val tag = "TxSignInHelper"
    /**
     * Starts as a no-op. The payload is the StepWithdrawResult for WITHDRAW, the StepTxData for
     * BIND, and null for the other types.
     */
    var callback: (ResultType, Any?) -> Unit = { _, _ -> }
    /**
     * Held weakly so the helper does not keep the Activity alive; showCaptcha builds its config
     * from get(), which is null once the Activity has been collected.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var authHelper: BindWxPresenter? = null

    private var captchaListener: CaptchaListener? = null
    /**
     * Set only by dispatchStepData. verifyCaptcha, onPhoneVerified and onBindSuccess change flags
     * on this same object in place before dispatching it again.
     */
    private var stepData: StepTxData? = null

    /**
     * authHelper is created only here; sendVerifyCode and resetAuth do nothing while it is null.
     */
    constructor(activity: Activity) {
        this.activityRef = WeakReference(activity)
        activityRef?.get()?.let {
            YiDunAuthUtil.get().initAndPrefetch(it)
            authHelper = BindWxPresenter(it, this)
        }
    }


    /**
     * Nullable fields go through toString(), so a missing money or withdraw_id is sent as the text
     * "null", while type falls back to an empty string. On failure the user sees a toast only and
     * callback is not invoked.
     */
    fun withdraw(data: StepTxData?) {
        NetworkClient().withdraw(
            UidManager.getInstance().uid,
            data?.money.toString(),
            data?.withdraw_id.toString(),
            data?.type ?: "",
            "2",
            data?.pay_type.toString(),
            ResultCallback<StepWithdrawResult?>({
                callback.invoke(ResultType.WITHDRAW, it)
            }, onFail = {
                ToastUtils.postFormatted(it.errMsg)
            }))
    }

    /**
     * A positive server result clears is_verify_captcha and dispatches again, so the flow moves on
     * to the phone check. A negative result and a network failure both end in FAIL.
     */
    fun verifyCaptcha(validate: String, captcha_id: String) { // 接口校验成功 错误的情况
        NetworkClient().verifyYiDun(
            UidManager.getInstance().uid,
            validate,
            captcha_id,
            ResultCallback<YiDunVerifyBean?>({
                if (it != null && it.isResult) {
                    if (stepData != null) {
                        stepData?.is_verify_captcha = false
                        dispatchStepData(stepData)
                    }
                } else {
                    ToastUtils.showLongFormatted("验证失败，请重新验证!")
                    callback.invoke(ResultType.FAIL, null)
                }
            }, onFail = {
                ToastUtils.showLongFormatted("验证失败，请重新验证!")
                callback.invoke(ResultType.FAIL, null)
            }))
    }

    /**
     * FAIL is sent and the captcha singleton destroyed only when the server reports
     * isCaptchaVerifyOut. Otherwise the captcha stays open for another try. The server text is
     * shown whenever it is non-empty.
     */
    fun reportCaptchaError() {
        NetworkClient().reportVerifyError(UidManager.getInstance().uid,
            ResultCallback<YiDunVerifyErrorBean?>({
                it?.run {
                    if (it.isCaptchaVerifyOut) {
                        callback.invoke(ResultType.FAIL, null)
                        try {
                            Captcha.getInstance().destroy()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (!it.captchaVerifyOutText.isNullOrEmpty()) {
                        ToastUtils.showLongFormatted(captchaVerifyOutText)
                    }
                }
            }, onFail = {
                ToastUtils.postFormatted(it.errMsg)
            }))
    }

    /**
     * The global showing flag is set before captcha_id is checked, so it becomes true even when no
     * captcha is shown. The listener is built once and reused on later calls.
     */
    private fun showCaptcha() {
        AppConfig.appContext.isCaptchaShowing = true
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    AppLog.i(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, message: String) {
                    AppLog.i(
                        tag, "YiDunVerify result = $result validate = $validate msg = $message"
                    )
                    // An empty validate means the check was not passed, so it is reported as an
                    // error instead of being sent to the server.
                    if (!TextUtils.isEmpty(validate)) { // 验证成功
                        AppLog.i(tag, "YiDunVerify 验证成功 ")
                        verifyCaptcha(validate, stepData?.captcha_id ?: "")
                    } else {  // 验证失败
                        AppLog.i(tag, "YiDunVerify 验证失败 ")
                        reportCaptchaError()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            AppLog.i(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            AppLog.i(tag, "YiDunVerify onClose loading关闭")
                        }
                        // Only a close by the user reports FAIL; the other close types are just
                        // logged.
                        Captcha.CloseType.USER_CLOSE -> {
                            AppLog.i(tag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback.invoke(ResultType.FAIL, null)
                        }
                        else -> {
                        }
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.i(tag, "YiDunVerify code = $code msg = $msg")
                }
            }
        }

        // Without a captcha_id nothing is shown and no callback fires, so the flow stops at this
        // step.
        if (!TextUtils.isEmpty(stepData?.captcha_id)) {
            val captchaId = stepData?.captcha_id ?: ""
            // Only a verify_mode equal to ModeType.MODE_CAPTCHA.toString() selects the visible
            // captcha. Any other value, null included, selects the no-sense mode.
            val isModeCaptcha =
                (ModeType.MODE_CAPTCHA.toString() == stepData?.verify_mode)
            AppLog.i(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            // The timeout is 10000 ms, and debug follows the app-wide debug flag.
            val config = CaptchaConfiguration.Builder().captchaId(captchaId)
                .mode(if (isModeCaptcha) ModeType.MODE_CAPTCHA else ModeType.MODE_INTELLIGENT_NO_SENSE) // 有感验证 or 无感验证
                .listener(captchaListener).timeout(10000).debug(AppConfig.appContext.isDebug)
                .build(activityRef?.get())

            // init must come before validate, so that validate uses this config with its captchaId
            // and listener.
            Captcha.getInstance().init(config)
            Captcha.getInstance().validate()
        }
    }

    private fun emitPhoneRequired(phone: String, token: String) {
        callback.invoke(ResultType.PHONE, null)
    }

    private fun startPhoneAuth(phone: String, token: String) {
        authenticatePhone(phone, token)
    }

    /**
     * Each call replaces YiDunAuthUtil's callback. If the one-pass login returns an empty token or
     * access token, the host receives PHONE. Otherwise both values go to bindPhone.
     */
    fun verifyPhone() { // 绑定手机
        YiDunAuthUtil.get().apply {
            callback = { token, accessToken ->
                if (token.isEmpty() || accessToken.isEmpty()) {
                    emitPhoneRequired("", "")
                } else {
                    startPhoneAuth(token, accessToken)
                }
            }
            startOnePass()
        }
    }

    fun authenticatePhone(token: String, accessToken: String) {
        NetworkClient().bindPhone(
            UidManager.getInstance().uid,
            token,
            accessToken,
            ResultCallback<Any?>({
                onPhoneVerified()
            }, onFail = {
                ToastUtils.postFormatted("验证失败，请重新验证!")
                callback.invoke(ResultType.FAIL, null)
            }))
    }

    /**
     * The result comes back through onBindSuccess or onBindFail.
     */
    fun sendVerifyCode(code: String) {
        authHelper?.requestAccessToken(code)
    }

    /**
     * Clears only the phone flag. If binding and the captcha were already cleared, the next
     * dispatch reaches withdraw.
     */
    fun onPhoneVerified() {
        if (stepData != null) {
            stepData?.is_verify_phone = false
            dispatchStepData(stepData)
        }
    }

    /**
     * Does nothing if no data has been dispatched yet. Setting bind_wx lets the next dispatch move
     * past the BIND step.
     */
    override fun onBindSuccess(wechatBean: WechatBean) {
        stepData?.run {
            UmengUtil.getInstance().onEventWithOldNewType(
                AppConfig.appContext, "signpopup-alipay-success"
            )
            bind_wx = true
            dispatchStepData(stepData)
        }
    }

    override fun onBindFail(msg: String) {
        ToastUtils.postFormatted("绑定失败，请稍后再试！")
        callback.invoke(ResultType.FAIL, null)
    }

    /**
     * The checks run in a fixed order. Data with bind_wx=false and is_verify_captcha=true yields
     * BIND first. Once binding succeeds, the captcha is shown. Once that is verified, a true
     * is_verify_phone yields PERMISSION.
     */
    fun dispatchStepData(data: StepTxData?) {
        if (data == null) return
        stepData = data
        when {
            !data.bind_wx -> {
                callback.invoke(ResultType.BIND, data)
            }
            data.is_verify_captcha -> {
                showCaptcha()
            }
            data.is_verify_phone -> {
                callback.invoke(ResultType.PERMISSION, null)
            }
            else -> {
                withdraw(data)
            }
        }
    }

    /**
     * Sets the captcha-showing flag and starts the presenter's login with a fixed argument.
     */
    fun resetAuth() {
        AppConfig.appContext.isCaptchaShowing = true
        authHelper?.startLogin("1078")
    }

    /**
     * The constructor takes an Int, but it is not stored as a property.
     */
    enum class ResultType(value: Int) {
        FAIL(0), WITHDRAW(1), PERMISSION(2), PHONE(3), BIND(4)
    }
}
