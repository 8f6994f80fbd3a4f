package com.common.withdraw.tixian

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.common.withdraw.util.YiDunAuthUtil
import com.dati.mvvm.model.RequestFailModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.WithdrawResult
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaConfiguration.ModeType
import com.netease.nis.captcha.CaptchaListener
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import unnamed.ActivityDelegate
import unnamed.BindWxView
import unnamed.CancelHelper
import unnamed.Logger2
import unnamed.Router
import unnamed.WithdrawCallback
import unnamed.WithdrawListener
import unnamed.WxBindPresenter

open class WithdrawTwoBaseViewModel : BaseViewModel(), BindWxView, WithdrawCallback, WithdrawListener<Any> {

    val stringLiveData = MutableLiveData<Any>()

    val messageLiveData = MutableLiveData<Any>()

    val resultLiveData = MutableLiveData<Any>()

    val permissionLiveData = MutableLiveData<List<String>>()

    val verifyLiveData = MutableLiveData<Any>()

    private var captchaListener: CaptchaListener? = null

    open val requestCode: Int = 1000

    private val tag = "WithdrawViewModel"

    var smsHelper: WxBindPresenter? = null
        private set
    private var cancelHelper: CancelHelper? = null
    var withdrawPresenter: ActivityDelegate? = null
        private set

    var dismissListener : DismissListener ?= null

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The listener is built on the first call only and reused by later calls. Success (a non-empty
     * validate token) goes to pay; an empty token shows an ad instead.
     */
    fun startCaptchaVerify(activity: Activity, captchaId: String?, mode: String?) {
        AppConfig.setVerifying(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger2.log(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger2.log(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        Logger2.log(tag, "YiDunVerify 验证成功 ")
                        withdrawPresenter?.pay(validate, captchaId)
                    } else {
                        Logger2.log(tag, "YiDunVerify 验证失败 ")
                        withdrawPresenter?.showAd()
                    }
                }

                override fun onError(i: Int, msg: String) {
                    Logger2.log(tag, "YiDunVerify code = $i msg = $msg")
                }

                // Only user and tip closes notify dismissListener. A success close skips it
                // because onValidate already continues the flow.
                override fun onClose(closeType: Captcha.CloseType) {
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            dismissListener?.onDismiss()
                            Logger2.log(tag, "YiDunVerify onClose 用户关闭验证码 ")
                        }
                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger2.log(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }
                        Captcha.CloseType.TIP_CLOSE -> {
                            Logger2.log(tag, "YiDunVerify onClose loading关闭")
                            dismissListener?.onDismiss()
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // A null or empty captchaId shows no captcha at all.
        if (!TextUtils.isEmpty(captchaId)) {
            // The mode string is compared with the enum's toString(). Any other value, including
            // null, selects the no-sense intelligent mode.
            val isModeCaptcha: Boolean = ModeType.MODE_CAPTCHA.toString() == mode
            Logger2.log(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration: CaptchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) ModeType.MODE_CAPTCHA else ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.isDebug())
                .build(activity)
            Captcha.getInstance().init(configuration)
                .validate()
        }
    }

    override fun postMessage(message: String?) {
        // A null message throws NullPointerException here, as do the other !! posts.
        messageLiveData.value = message!!
    }

    override fun postTip(tip: String?) {
        stringLiveData.value = tip!!
    }

    /**
     * The status is stamped only on a WithdrawResult. A null result still reaches the !! below and
     * throws.
     */
    override fun postResult(result: Any?, status: Int) {
        result?.let {
            if (it is WithdrawResult) {
                it.status = status;
            }
        }
        resultLiveData.value = result!!
    }

    fun submitWithdraw(money: String, withdraw_id: String, type: String, prepay: String, pay_type: String) {
        withdrawPresenter?.login(money, withdraw_id, type, prepay, pay_type)
    }

    fun requestPhonePermission(activity: Activity) {
        val permissionList: MutableList<String> = ArrayList()
        val permission: String
        // Android 11 及以上使用 READ_PHONE_NUMBERS 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.READ_PHONE_NUMBERS
        } else {
            permission = Manifest.permission.READ_PHONE_STATE
        }
        try {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // This branch is also taken when the permission check throws, because nothing is added to
        // the list then.
        if (permissionList.size == 0) { //已经同意过
            Log.e("gaohua", "不需要授权-1009")
            //同意了走一键登录
            YiDunAuthUtil.instance.oneKeyLogin { code, reqId ->
                val list = ArrayList<String>()
                // Observers get [code, reqId] on success and an empty list otherwise, so they
                // should check the size.
                if (code.isNotEmpty() && reqId.isNotEmpty()) {
                    list.add(code)
                    list.add(reqId)
                    permissionLiveData.setValue(list)
                } else {
                    permissionLiveData.setValue(list)
                }
            }
        } else { //未同意过,或者说是拒绝了，再次申请权限
            Log.e("gaohua", "请求授权:----$activity")
            // The result arrives in the activity's onRequestPermissionsResult under requestCode,
            // which subclasses may override.
            activity.requestPermissions(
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
        Router.navigate("/b_common/MessageAuthActivity", bundleOf("position" to this.javaClass.simpleName))
    }

    fun cancelTask() {
        cancelHelper?.cancel()
    }

    fun  initYiDunAuth(  activity: Activity){
        YiDunAuthUtil.instance.preFetchPhone(activity) {
            //预取完成以后弹出界面
            openMessageAuth(activity)
        }
    }

    override fun postWechat(bean: WechatBean?) {
        stringLiveData.value = bean!!
    }

    override fun postFail(msg: String?, code: Int) {
        val failResponse = RequestFailModel()
        failResponse.errCode = code
        failResponse.errMsg = msg!!
        resultLiveData.value = failResponse
    }

    fun sendSmsCode(i: Int) {
        smsHelper?.startWechatLogin(i.toString())
    }

    /**
     * Registration is guarded because EventBus rejects a second register of the same subscriber.
     * onCleared undoes it.
     */
    fun init3(activity: Activity) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The presenters are created before initYiDunAuth so they exist when the prefetch callback
        // opens the auth screen. Each call replaces the previous instances.
        smsHelper = WxBindPresenter(activity, this)
        cancelHelper = CancelHelper(activity, this)
        withdrawPresenter = ActivityDelegate(activity, this)
        initYiDunAuth(activity)
    }

    override fun postSuccess() {
        // This posts the Int 200 as a success marker on the channel that otherwise carries message
        // strings.
        messageLiveData.value = 200
    }

    interface DismissListener {
        fun onDismiss()
    }

}
