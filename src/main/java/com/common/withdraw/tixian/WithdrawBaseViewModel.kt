/*
 * Drives a cash-withdrawal flow from one ViewModel. It makes sure the chosen payout channel (1
 * WeChat, 2 Alipay) is bound, then passes the request through a prepay step, a captcha and a phone
 * check before the final withdraw call. Each async step (bind result, captcha check, phone auth,
 * prepay response) re-enters verifyAndWithdraw or verifyAndWithdrawBySelectType based on
 * withdrawType, reading the shared txInfoBean whose flags the earlier steps cleared. Call init
 * with an Activity first so the helpers and the EventBus subscription exist, and call clear
 * afterwards. Results reach the UI through LiveData fields and the callback codes in the companion
 * object.
 */
package com.common.withdraw.tixian

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.YiDunVerifyBean
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.tx.UserWithdrawResultBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.network.NetworkClient
import com.garrilix.common.network.ResultCallback
import com.lxj.xpopup.XPopup
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.lang.ref.WeakReference
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils
import unnamed.AlipayAuthHelper
import unnamed.BindListener
import unnamed.BindWxPresenter
import unnamed.IdCallback
import unnamed.AppLog
import unnamed.ToastUtils
import unnamed.UidManager
import unnamed.navigate

/**
 * Serves as the binding listener for both auth helpers and as the IdCallback, so their results
 * come back into the same withdraw state.
 */
open class  WithdrawBaseViewModel : BaseViewModel(), BindListener, IdCallback {

    private val logTag = "gaohua"

    /**
     * The weak reference is what the phone prefetch, both helpers and the captcha configuration
     * are built from, while activity keeps the strong reference that clear drops.
     */
    private var activityRef: WeakReference<Activity>? = null

    var activity: Activity? = null
        private set

    private var authHelper: BindWxPresenter? = null//微信登录，绑定

    private var alipayAuthHelper: AlipayAuthHelper? = null //支付宝绑定

    /**
     * Holds the class simple name only after a manual phone-auth screen is opened, so
     * onUserVerityEvent reacts only when this class started that screen.
     */
    private var authPosition: String = "" //授权后的逻辑处理位置

    private var captchaListener: CaptchaListener? = null//易盾验证回调

    var txInfoBean: WithdrawInfoBean? = null//提现信息 包含提现目标ID
        private set

    var withdrawType = 0 //0：verifyAndWithdraw，1：verifyAndWithdrawBySelectType
        private set

    /**
     * Stores the mode argument of the latest entry call; the re-entries inside this class pass no
     * mode, so they reset it to 0.
     */
    var withdrawMode = 0
        private set

    /**
     * Receives the CB_* codes; the default does nothing, so events are dropped until the owner
     * assigns a handler.
     */
    var callback: (Int, Any?) -> Unit = {_, _ ->  run {  }}

    var directWithdraw = false //未绑定支付方式时只通知界面，不发起绑定

    val needPayTypeLive = MutableLiveData<Int>() //需要 选择 或者 绑定支付方式

    val verifyCaptchaLive = MutableLiveData<Boolean>() //需要 人机验证

    val verifyPhoneLive = MutableLiveData<Boolean>() //需要 手机认证

    val txInfoLive = MutableLiveData<WithdrawInfoBean?>()

    private val payTypeLive = MutableLiveData<Int>()

    val successLive = MutableLiveData<Boolean>() //提现成功

    val withdrawDoneLive = MutableLiveData<Boolean>() //已经提现过一次，只能再看一次视频

    /**
     * Read only by verifyAndWithdrawBySelectType; when true, the next call shows the chooser
     * instead of proceeding.
     */
    var showPayTypeDialog = false

    /**
     * Shows the channel chooser for the given amount and applies the picked type to txInfoBean
     * before continuing the flow.
     */
    private fun showPayTypeSelectDialog(cash: Double) {
        activity?.let { act ->
            XPopup.Builder(act)
                .asCustom(WithdrawSelectPayTypeDialog(act, cash) { type ->
                    if (type == 0) return@WithdrawSelectPayTypeDialog
                    txInfoBean?.payType = type
                    // Cleared before re-entering, otherwise verifyAndWithdrawBySelectType would
                    // open the chooser again in a loop.
                    showPayTypeDialog = false
                    // An unbound pick only posts needPayTypeLive, even when directWithdraw is
                    // false, and leaves the binding to the UI.
                    if (type == 2 && txInfoBean?.isBindZfb == false) {
                        needPayTypeLive.value = type
                        return@WithdrawSelectPayTypeDialog
                    }
                    if (type == 1 && txInfoBean?.isBindWx == false) {
                        needPayTypeLive.value = type
                        return@WithdrawSelectPayTypeDialog
                    }
                    verifyAndWithdrawBySelectType(txInfoBean)

                }).show()
        }
    }

    /**
     * Falls back to the SMS verification screen when one-key login gives no tokens; the token
     * arguments are not used.
     */
    private fun onVerifyPhoneFail(token: String, accessToken: String) {
        Log.e(logTag, "onVerifyPhoneFail---")
        if (ActivityUtils.isActivityAlive(activity)) {
            authPosition = javaClass.simpleName
            val bundle = Bundle().apply {
                putInt("position", 0)
            }
            navigate("/b_common/MessageAuthActivity", bundle)
        }
    }

    private fun retryPhoneAuth(token: String, accessToken: String) {
        yiDunPhoneAuth(token, accessToken)
    }

    /**
     * Picks the next step in fixed order: prepay first, then captcha, then phone, then the real
     * request. For example, with prepay 2, isVerifyCaptcha false and isVerifyPhone true, it only
     * posts verifyPhoneLive.
     */
    private fun dispatchWithdraw(txInfo: WithdrawInfoBean) {
        // Prepay 1 skips both checks; once that request succeeds prepay becomes 2 and the flow
        // re-enters, so the checks run then.
        if (txInfo.prepay == 1) {
            requestWithdraw(txInfo)
            return
        }
        if (txInfo.isVerifyCaptcha) {
            verifyCaptchaLive.value = true
            return
        }
        if (txInfo.isVerifyPhone) {
            verifyPhoneLive.value = true
            return
        }
        requestWithdraw(txInfo)
    }

    /**
     * Stops EventBus delivery and drops the strong Activity reference; init must be called again
     * before another flow.
     */
    open fun clear() {
        Log.e(logTag, "eventbus-unregister:${javaClass.simpleName}")
        EventBus.getDefault().unregister(this)
        activity = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event:BindWXEvent?){
        Log.e(logTag,"绑定微信成功--simpleName:${javaClass.simpleName}")
        // The position matches only when this class started the WeChat login, because
        // startAuthFlow passes the same simple name.
        if(null != event && event.position == javaClass.simpleName){
            authHelper?.requestAccessToken(event.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?){
        Log.e(logTag,"认证成功--authPosition:$authPosition")
        // Ignores verification events unless onVerifyPhoneFail set authPosition for this class.
        if(null != event && authPosition == javaClass.simpleName){
            onPhoneAuthSuccess()
        }
    }

    /**
     * Marks WeChat as bound on the current request and, when the helper's bindStatus is 0, resumes
     * through the entry point that started the flow.
     */
    override fun onBindSuccess(bean: WechatBean) {
        callback(CB_WECHAT_BOUND, null)
        val txInfo = txInfoBean ?: return
        txInfo.isBindWx = true
        payTypeLive.value = txInfoBean?.payType
        if(authHelper?.bindStatus == 0){
            if (withdrawType == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    // AlipayAuthHelper calls onFail() once the account is bound, onSuccess(msg) when it is not
    override fun onFail() {
        // Mirrors onBindSuccess for Alipay but resumes with no status check.
        callback(CB_ZFB_BOUND, null)
        val txInfo = txInfoBean ?: return
        txInfo.isBindZfb = true
        payTypeLive.value = txInfoBean?.payType
        if (withdrawType == 0) {
            verifyAndWithdraw(txInfoBean)
        } else {
            verifyAndWithdrawBySelectType(txInfoBean)
        }
    }

    override fun onBindFail(errMsg: String?) {
        ToastUtils.show("绑定失败，请稍后再试！")
        callback(CB_FINISH_TX, null)
    }

    /**
     * Same handling as onBindFail: a toast, then CB_FINISH_TX.
     */
    override fun onSuccess(errMsg: String?) {
        ToastUtils.show("绑定失败，请稍后再试！")
        callback(CB_FINISH_TX, null)
    }

    /**
     * Tries one-key login first; a valid token pair goes to the server bind, and an empty one
     * opens manual SMS auth.
     */
    fun yiDunVerifyPhone() {
        YiDunAuthUtil.getInstance().oneKeyLogin { token, accessToken ->
            if (token.isEmpty() || accessToken.isEmpty()) {
                onVerifyPhoneFail("", "")
            } else {
                retryPhoneAuth(token, accessToken)
            }
        }
    }

    /**
     * Reports a failed captcha to the server, which decides whether the user has run out of
     * attempts.
     */
    fun reportYiDunVerifyError() {
        NetworkClient().reportVerifyError(UidManager.getInstance().uid, ResultCallback<YiDunVerifyErrorBean?>(
            success = {
                if (null != it) {
                    // Out of attempts ends the flow and destroys the captcha instance; any
                    // exception from destroy is only printed.
                    if (it.isCaptchaVerifyOut) {
                        callback(CB_FINISH_TX, null)
                        try {
                            Captcha.getInstance().destroy()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (!it.captchaVerifyOutText.isNullOrEmpty()) {
                        ToastUtils.show(it.captchaVerifyOutText)
                    }
                }
            },
            onFail = {
                ToastUtils.show(it.errMsg)
            }
        ))
    }

    /**
     * Must run before any bind or captcha step, since the helpers stay null until then and the
     * later calls on them do nothing.
     */
    fun init(activity: Activity) {
        this.activity = activity
        activityRef = WeakReference(activity)
        // The isRegistered guard lets init be called again on the same instance without
        // registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityRef?.get()?.let {
            YiDunAuthUtil.getInstance().preFetchPhone(it) {}
            authHelper = BindWxPresenter(it, this)
            alipayAuthHelper = AlipayAuthHelper(it, this)
        }
    }

    /**
     * Sends the captcha validate token and captcha id to the server to confirm the check.
     */
    fun yiDunVerify(validate: String, captcha_id: String) {
        NetworkClient().verifyYiDun(UidManager.getInstance().uid, validate, captcha_id, ResultCallback<YiDunVerifyBean?>(
            success = {
                if (it != null && it.isResult) {
                    // If the server accepts but txInfoBean is null, nothing is sent back and the
                    // flow just stops.
                    if (txInfoBean != null) {
                        txInfoBean?.isVerifyCaptcha = false
                        callback(CB_VERIFY_DONE, null)
                        // Always resumes through verifyAndWithdraw, and with isVerifyCaptcha now
                        // false dispatchWithdraw moves on to the phone check.
                        verifyAndWithdraw(txInfoBean)
                    }
                } else {
                    ToastUtils.show("验证失败，请重新验证!")
                    callback(CB_FINISH_TX, null)
                }
            },
            onFail = {
                ToastUtils.show("验证失败，请重新验证!")
                callback(CB_FINISH_TX, null)
            })
        )
    }

    /**
     * Clears the phone flag, reports CB_PHONE_AUTH_DONE and resumes the flow; nothing happens when
     * txInfoBean is null.
     */
    fun onPhoneAuthSuccess() {
        txInfoBean?.apply {
            isVerifyPhone = false
            callback(CB_PHONE_AUTH_DONE, null)
            if (withdrawType == 0) {
                verifyAndWithdraw(txInfoBean)
            } else {
                verifyAndWithdrawBySelectType(txInfoBean)
            }
        }
    }

    /**
     * Binds the one-key login tokens to the user on the server; success resumes the flow and
     * failure ends it.
     */
    fun yiDunPhoneAuth(token: String?, accessToken: String?) {
        NetworkClient().bindPhone(UidManager.getInstance().uid, token, accessToken, ResultCallback<Any?>(
            success = { onPhoneAuthSuccess() },
            onFail = {
                ToastUtils.show("验证失败，请重新验证!")
                callback(CB_FINISH_TX, null)
            }))
    }

    /**
     * Entry point for a request that already has a channel chosen; sets withdrawType to 0 so later
     * async steps come back here.
     */
    fun verifyAndWithdraw(withdrawInfo: WithdrawInfoBean?, mode: Int = 0) {
        withdrawType = 0
        withdrawMode = mode

        // The mode and type are saved even when the request is null.
        if (withdrawInfo == null) return

        txInfoBean = withdrawInfo

        // An unbound channel stops here: directWithdraw only tells the UI, otherwise the matching
        // binding flow starts. Other payType values skip the binding check.
        when (withdrawInfo.payType) {
            1 -> { //微信提现，参照微信认证流程
                if (!withdrawInfo.isBindWx) {
                    if (directWithdraw) {
                        needPayTypeLive.value = withdrawInfo.payType
                    } else {
                        startAuthFlow()
                    }
                    return
                }
            }
            2 -> { //支付宝提现（参照支付宝流程）
                if (!withdrawInfo.isBindZfb) {
                    if (directWithdraw) {
                        needPayTypeLive.value = withdrawInfo.payType
                    } else {
                        startAlipayAuth()
                    }
                    return
                }
            }
        }

        // Reached only when the chosen channel is bound or the payType is neither 1 nor 2.
        dispatchWithdraw(withdrawInfo)
    }

    /**
     * The simple name passed here comes back as BindWXEvent.position and gates onBindWxEvent.
     */
    fun startAuthFlow() {
        AppConfig.wxAuthInProgress = true
        authHelper?.startLogin(javaClass.simpleName)
    }

    /**
     * Same as verifyAndWithdraw but sets withdrawType to 1 and can first open the channel chooser
     * when showPayTypeDialog is set.
     */
    fun verifyAndWithdrawBySelectType(withdrawInfo: WithdrawInfoBean?, mode: Int = 0) {
        withdrawType = 1
        withdrawMode = mode
        Log.e(logTag,"txInfoBean:$withdrawInfo")
        if (withdrawInfo == null) return

        txInfoBean = withdrawInfo

        if (showPayTypeDialog) {
            // The dialog callback sets payType and clears the flag, then calls back into this
            // method to continue.
            showPayTypeSelectDialog(txInfoBean!!.money.toDouble())
            return
        }

        when (withdrawInfo.payType) {
            1 -> { //微信提现，参照微信认证流程
                if (!withdrawInfo.isBindWx) {
                    if (directWithdraw) {
                        needPayTypeLive.value = withdrawInfo.payType
                    } else {
                        startAuthFlow()
                    }
                    return
                }
            }
            2 -> { //支付宝提现（参照支付宝流程）
                if (!withdrawInfo.isBindZfb) {
                    if (directWithdraw) {
                        needPayTypeLive.value = withdrawInfo.payType
                    } else {
                        startAlipayAuth()
                    }
                    return
                }
            }
        }

        dispatchWithdraw(withdrawInfo)
    }

    @SuppressLint("NullSafeMutableLiveData")
    fun requestWithdraw(withdrawInfo: WithdrawInfoBean?) {
        Log.e(logTag, "请求提现---")
        NetworkClient().userWithdraw(
            UidManager.getInstance().uid,
            withdrawInfo?.withdrawId,
            "${withdrawInfo?.money}",
            "${withdrawInfo?.prepay}",
            withdrawInfo?.type ?: "",
            "${withdrawInfo?.payType}",
            ResultCallback<UserWithdrawResultBean?>(
                success = {
                    val isNeedPre = withdrawInfo != null && withdrawInfo.prepay == 1
                    if (isNeedPre) {
                        // Moving prepay to 2 means the re-entry below goes through the captcha and
                        // phone checks before the final request.
                        txInfoBean?.prepay = 2
                        // When a video is required, the flow pauses at withdrawDoneLive instead of
                        // re-entering.
                        if (withdrawInfo?.isNeedWithdrawVideo == true) {
                            withdrawDoneLive.value = true
                        } else {
                            // Resumes through the same entry point that started the flow, as
                            // recorded in withdrawType.
                            if(withdrawType == 0){
                                verifyAndWithdraw(txInfoBean)
                            }else {
                                verifyAndWithdrawBySelectType(txInfoBean)
                            }
                        }
                    } else {
                        // A non-prepay success is final: the response gets the payout type (1 if
                        // unknown), the request gets the two tip texts, and the request is posted
                        // to txInfoLive.
                        callback(CB_CHECK_AFTER, null)
                        it?.txType = withdrawInfo?.payType ?: 1
                        withdrawInfo?.tips = it?.withdraw_tips2 ?:""
                        withdrawInfo?.answerTips = it?.withdraw_tips ?:""
                        txInfoLive.value = withdrawInfo!!
                    }
                },
                onFail = { ToastUtils.show(it.errMsg) }
            )
        )
    }

    /**
     * Sets the same in-progress flag as the WeChat flow before starting Alipay auth.
     */
    fun startAlipayAuth() {
        AppConfig.wxAuthInProgress = true
        alipayAuthHelper?.startAuth()
    }

    /**
     * Starts the captcha for txInfoBean's captchaId; without a captchaId only the showing flag is
     * set and no captcha opens.
     */
    fun startYiDunCaptcha() {
        AppConfig.appContext.isCaptchaShowing = true
        // The listener is built once and reused by later captcha runs of this instance.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    AppLog.log(logTag, "YiDunVerify onReady")
                }

                override fun onValidate(
                    result: String,
                    validate: String,
                    msg: String
                ) {
                    AppLog.log(
                        logTag,
                        "YiDunVerify result = $result validate = $validate msg = $msg"
                    )

                    // A non-empty validate goes to the server check; an empty one counts as a
                    // failed attempt and is reported.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(logTag, "YiDunVerify 验证成功 ")
                        yiDunVerify(
                            validate,
                            txInfoBean?.captchaId ?: ""
                        )
                    } else {
                        AppLog.log(logTag, "YiDunVerify 验证失败 ")
                        reportYiDunVerifyError()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(logTag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        // Only a user close ends the flow; success and loading closes are just
                        // logged.
                        Captcha.CloseType.USER_CLOSE -> {
                            AppLog.log(logTag, "YiDunVerify onClose 用户关闭验证码 ")
                            callback(CB_FINISH_TX, null)
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> AppLog.log(
                            logTag,
                            "YiDunVerify onClose 校验通过，流程自动关闭 "
                        )
                        Captcha.CloseType.TIP_CLOSE -> AppLog.log(
                            logTag,
                            "YiDunVerify onClose loading关闭"
                        )
                        else -> {}
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(txInfoBean?.captchaId)) {
            val captchaId = txInfoBean?.captchaId ?: ""
            val modeType = CaptchaConfiguration.ModeType.MODE_CAPTCHA
            // Uses the visible captcha mode only when verifyMode equals the string form of
            // MODE_CAPTCHA; any other value, null included, selects the no-sense mode.
            val isModeCaptcha = modeType.toString() == txInfoBean?.verifyMode
            AppLog.log(
                logTag,
                "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha"
            )

            val builder = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(if (isModeCaptcha) modeType else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)//验证模式
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.appContext.isDebug)
            // Built from the weak reference, so it gets null if the Activity has already been
            // collected.
            val configuration = builder.build(activityRef?.get())
            Captcha.getInstance().init(configuration).validate()
        }

    }

    /**
     * Codes passed to callback. CB_FINISH_TX (0) is sent on every failure or user cancel, and the
     * others mark a finished sub-step.
     */
    companion object {
        const val CB_ZFB_BOUND = 5
        const val CB_WECHAT_BOUND = 6
        const val CB_VERIFY_DONE = 7
        const val CB_PHONE_AUTH_DONE = 8
        const val CB_CHECK_AFTER = 9
        const val CB_FINISH_TX = 0
    }
}
