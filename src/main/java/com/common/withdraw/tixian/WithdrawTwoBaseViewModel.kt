/*
 * Drives the withdraw screens: captcha checks, WeChat and Alipay binding, one-key phone login and
 * the withdraw request. Presenter and helper callbacks become LiveData updates that the UI
 * observes. init must run first. It registers with EventBus, builds the three delegates and starts
 * the phone prefetch. Until then the start and submit methods do nothing, because the delegates
 * are null. A passed captcha hands its validate token to the withdraw delegate's pay call.
 * onCleared unregisters from EventBus.
 */
package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.contant.ModelRequestType
import com.garrilix.common.network.RequestError
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaConfiguration.ModeType
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityDelegate
import unnamed.AlipayAuthHelper
import unnamed.BindWxView
import unnamed.IdCallback
import unnamed.AppLog
import unnamed.navigate
import unnamed.WithdrawListener
import unnamed.WxBindPresenter

open class WithdrawTwoBaseViewModel : BaseViewModel(), BindWxView, IdCallback, WithdrawListener<Any> {

    /**
     * Holds either a WechatBean from onBound or an error tip String from showError, so observers
     * must check the value's type.
     */
    val wechatLiveData = MutableLiveData<Any>()

    /**
     * Holds a String message from onSuccess or the Int 200 from onFail.
     */
    val alipayLiveData = MutableLiveData<Any>()

    /**
     * Holds withdraw results from onSuccess or a RequestError from onError, except new-user auth
     * results, which go to phoneLiveData.
     */
    val captchaLiveData = MutableLiveData<Any>()

    /**
     * Holds [code, reqId] after a one-key login where both are non-empty, otherwise an empty list.
     */
    val listLiveData = MutableLiveData<List<String>>()

    val phoneLiveData = MutableLiveData<Any>()

    /**
     * Created on the first startCaptchaVerify call and reused after that, so its pay call always
     * passes the captchaId of that first call.
     */
    private var captchaListener: CaptchaListener? = null

    /**
     * Sent with the phone-permission request; a subclass that overrides it must match it in its
     * permission-result handling.
     */
    open val requestCode: Int = 1000

    private val tag = "WithdrawViewModel"

    var wechatBindPresenter: WxBindPresenter? = null
        private set
    private var alipayAuthHelper: AlipayAuthHelper? = null
    var withdrawPresenter: ActivityDelegate? = null
        private set

    /**
     * Called when the user closes the captcha or it closes on a tip, but not after a successful
     * check.
     */
    var dismissListener : DismissListener ?= null

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun startCaptchaVerify(activity: Activity, captchaId: String?, mode: String?) {
        // Set before the captchaId check, so it becomes true even when no captcha is shown;
        // nothing in this class sets it back.
        AppConfig.appContext.isCaptchaShowing = true
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    AppLog.log(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty validate token means the check passed and goes to pay; an empty
                    // one falls back to showAd.
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(tag, "YiDunVerify 验证成功 ")
                        withdrawPresenter?.pay(validate, captchaId)
                    } else {
                        AppLog.log(tag, "YiDunVerify 验证失败 ")
                        withdrawPresenter?.showAd()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    AppLog.log(tag, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            dismissListener?.onDismiss()
                            AppLog.log(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            AppLog.log(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            AppLog.log(tag, "YiDunVerify onClose loading关闭")
                            dismissListener?.onDismiss()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // A null or empty captchaId skips the captcha entirely, and the listener is never invoked.
        if (!TextUtils.isEmpty(captchaId)) {
            // The match is on the enum's toString; null or any other string selects the no-sense
            // intelligent mode.
            val isModeCaptcha: Boolean = ModeType.MODE_CAPTCHA.toString() == mode
            AppLog.log(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration: CaptchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) ModeType.MODE_CAPTCHA else ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.appContext.isDebug)
                .build(activity)
            // The captcha times out after 10000 ms and runs in debug mode when the app config says
            // so.
            Captcha.getInstance().init(configuration)
                .validate()
        }
    }

    // AlipayAuthHelper calls onSuccess(msg) when the account is not bound, onFail() once it is
    override fun onSuccess(message: String?) {
        // A null message throws here.
        alipayLiveData.value = message!!
    }

    override fun showError(tip: String?) {
        wechatLiveData.value = tip!!
    }

    /**
     * The status is copied into a WithdrawResult before posting, so observers can tell which
     * request produced it.
     */
    override fun onSuccess(result: Any?, status: Int) {
        result?.let {
            if (it is WithdrawResult) {
                it.status = status;
            }
        }
        // For example, a status equal to NEW_USER_AUTH_MODEL.ordinal routes to phoneLiveData, and
        // any other status routes to captchaLiveData; a null result throws either way.
        if (status == ModelRequestType.NEW_USER_AUTH_MODEL.ordinal) phoneLiveData.value = result!! else
        captchaLiveData.value = result!!
    }

    fun submitWithdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        withdrawPresenter?.login(money, withdraw_id, type, prepay, pay_type)
    }

    fun requestPhonePermission(fragment: Fragment) {
        val activity = fragment.requireActivity()
        val permissionList: MutableList<String> = ArrayList()
        val permission: String
        // Android 11 及以上使用 READ_PHONE_NUMBERS 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.READ_PHONE_NUMBERS
        } else {
            permission = Manifest.permission.READ_PHONE_STATE
        }
        try {
            // If the check throws, the permission is not added, so the code takes the
            // already-granted path.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // An empty list means the permission is already granted, so one-key login starts at once
        // with no prompt.
        if (permissionList.size == 0) { //已经同意过
            Log.e("gaohua", "不需要授权-1009")
            //同意了走一键登录
            YiDunAuthUtil.getInstance().oneKeyLogin { code, reqId ->
                val list = ArrayList<String>()
                if (code.isNotEmpty() && reqId.isNotEmpty()) {
                    list.add(code)
                    list.add(reqId)
                    listLiveData.setValue(list)
                } else {
                    listLiveData.setValue(list)
                }
            }
        } else { //未同意过,或者说是拒绝了，再次申请权限
            Log.e("gaohua", "请求授权:----$activity")
            // The result arrives in the fragment's onRequestPermissionsResult under requestCode,
            // which subclasses may override.
            fragment.requestPermissions(
                permissionList.toTypedArray(),
                requestCode
            ) //自定义的code
        }
    }

    fun submitAuth(token:String ,accessToken:String){
        withdrawPresenter?.reportEvent(token,accessToken)
    }

    open fun openMessageAuth(activity: Activity) {
        Log.e("gaohua", "开启了界面-red--")
        // Passes the runtime subclass's simple name, not this base class's name, under "position".
        navigate("/b_common/MessageAuthActivity", bundleOf("position" to this.javaClass.simpleName))
    }

    fun startAlipayAuth() {
        alipayAuthHelper?.startAuth()
    }

    fun  initYiDunAuth(  activity: Activity){
        // Opens the message-auth screen only after the phone-number prefetch callback fires.
        YiDunAuthUtil.getInstance().preFetchPhone(activity) {
            //预取完成以后弹出界面
            openMessageAuth(activity)
        }
    }

    override fun onBound(bean: WechatBean?) {
        wechatLiveData.value = bean!!
    }

    override fun onError(msg: String?, code: Int) {
        // A null msg throws here instead of posting the error.
        captchaLiveData.value = RequestError(code, msg!!)
    }

    fun startWechatLogin(state: Int) {
        wechatBindPresenter?.startWechatLogin(state.toString())
    }

    fun init(activity: Activity) {
        // The check keeps a second init from registering twice; each init still replaces all three
        // delegates with new ones tied to the new activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        wechatBindPresenter = WxBindPresenter(activity, this)
        alipayAuthHelper = AlipayAuthHelper(activity, this)
        withdrawPresenter = ActivityDelegate(activity, this)
        initYiDunAuth(activity)
    }

    override fun onFail() {
        // Posts the Int 200 instead of a String, so alipayLiveData observers can tell onFail from
        // onSuccess by type.
        alipayLiveData.value = 200
    }

    interface DismissListener {
        fun onDismiss()
    }

}
