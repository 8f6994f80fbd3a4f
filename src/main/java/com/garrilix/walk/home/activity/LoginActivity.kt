/*
 * Login screen offering WeChat and Alipay sign-in plus a skip button. WeChat login runs through
 * BindWxPresenter: the button calls startLogin, the authorization code returns as a BindWXEvent on
 * EventBus, and requestAccessToken ends in onBindSuccess or onBindFail. Alipay auth starts from
 * AlipayAuthHelper when the config flag is set and reports through the IdCallback methods. An
 * Alipay success may first run a withdraw check in LoginViewModel, whose result is observed in
 * createObserver. Results can arrive while the activity is paused, so loginSuccessPending and
 * pendingJumpToHome hold the jump to HomeActivity until onResume.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.HomeEvents
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayAuthHelper
import unnamed.BindWxPresenter
import unnamed.IdCallback
import unnamed.BindListener
import unnamed.SpUtils
import unnamed.StatusBarPadding
import unnamed.StatusBarUtil
import unnamed.ToastUtils
import unnamed.UmengUtil
import unnamed.clickNoRepeat

@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(), BindListener, IdCallback {

    private var presenter: BindWxPresenter? = null
    /**
     * True only between onResume and onPause/onStop; callbacks jump immediately only while it is
     * set.
     */
    private var isResumed: Boolean = false
    /**
     * Set when the withdraw result arrives; consumed by onResume if that result came in while the
     * screen was paused.
     */
    private var pendingJumpToHome: Boolean = false
    private var protocolAgreed: Boolean = false
    /**
     * Set by a successful WeChat or Alipay login and consumed by onResume when the jump could not
     * happen right away.
     */
    private var loginSuccessPending: Boolean = false

    /**
     * 初始化状态栏高度
     */
    private fun initStatusBarPadding() {
        StatusBarPadding.setTopPadding(mDatabind.flStatusBar, StatusBarUtil.getStatusBarHeight(this))
    }

    /**
     * 初始化登录与跳过事件
     */
    private fun initEvents() {
        mDatabind.dctvWechatLogin.clickNoRepeat {
            loginSuccessPending = false
            // The logging-in state is set before the agreement check, so a rejected tap still
            // leaves it true until a failure callback or onDestroy resets it.
            AppConfig.appContext.setLoggingIn(true)
            UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-wechat-click")
            // The checkbox is enforced only when the app config requires agreement.
            if (AppConfig.appContext.isAgreementRequired() && !protocolAgreed) {
                ToastUtils.show("请先勾选同意协议")
                return@clickNoRepeat
            }
            // The position string tags the request so onBindWXEvent can ignore codes that belong
            // to other screens.
            presenter?.startLogin(HomeEvents.LOGIN_POSITION.toString())
        }

        mDatabind.tvBtnJump.clickNoRepeat {
            UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-skip-click")
            jumpToHome()
        }

        mDatabind.cbProtocol.setOnCheckedChangeListener { _, isChecked ->
            protocolAgreed = isChecked
        }
    }

    /**
     * 初始化余额和动画
     */
    private fun initBalanceView() {
        val appConfig = unnamed.AppConfig.appConfig
        // Falls back to "0.00" when the config, the user data or the text is null; a bare "0" is
        // also shown as "0.00".
        var money = appConfig?.userData?.new_money_text ?: "0.00"
        if (TextUtils.equals(money, "0")) {
            money = "0.00"
        }
        mDatabind.tvBalance.text = money
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)
        mDatabind.ivBadge.animation = animation
        mDatabind.ivNewUserTag.visibility = if (AppConfig.appContext.isAgreementRequired()) View.VISIBLE else View.GONE
        initAgreementText()
    }

    /**
     * 初始化协议文案点击事件
     */
    private fun initAgreementText() {
        val text = SpannableString(getString(R.string.login_agree_protocol))
        val total = text.length
        // Spans use fixed character offsets into login_agree_protocol: [7,13) links the user
        // agreement and the last six characters link the privacy policy. For example, a
        // 30-character string gives [24,30). Rewording the string means updating these offsets.
        applyAgreementSpan(text, 1, 7, 13)
        applyAgreementSpan(text, 2, total - 6, total)
        mDatabind.tvProtocol.apply {
            movementMethod = LinkMovementMethod.getInstance()
            setText(text)
            // A highlight color of 0 is transparent, so a tapped span shows no colored background.
            highlightColor = 0
        }
    }

    /**
     * 设置协议文字点击
     *
     * @param text 协议文字
     * @param type 协议类型，1为用户协议，2为隐私政策
     * @param start 开始下标
     * @param end 结束下标 (不包含)
     */
    private fun applyAgreementSpan(text: SpannableString, type: Int, start: Int, end: Int) {
        text.setSpan(ForegroundColorSpan(getColor(R.color.mainColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openAgreementPage(type)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the link in the main color and drops the default underline.
                ds.color = getColor(R.color.mainColor)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 打开协议内置浏览器
     *
     * @param type 协议类型，1为用户协议，2为隐私政策
     */
    private fun openAgreementPage(type: Int) {
        if (isDestroyed) {
            return
        }
        val config = unnamed.AppConfig.appConfig
        // Uses the configured URL unless it is empty, and otherwise a built-in default.
        val url = if (type == 1) {
            if (TextUtils.isEmpty(config.protocol_url)) "https://legal.example/xieyi/sdyonghu/index.html?id=712" else config.protocol_url
        } else {
            if (TextUtils.isEmpty(config.conceal_url)) "https://legal.example/xieyi/yinsi/index.html?id=712" else config.conceal_url
        }
        val intent = Intent(this, WebViewActivity::class.java)
            .putExtras(bundleOf("Url" to url, "Title" to if (type == 1) "用户协议" else "隐私政策", "Task" to "Login", "isShowClose" to false))
        startActivity(intent)
    }

    /**
     * 跳转到首页
     */
    private fun jumpToHome() {
        startActivity(Intent(this, HomeActivity::class.java))
        // Passing 0,0 removes the transition animation; finish keeps the login screen off the back
        // stack.
        overridePendingTransition(0, 0)
        finish()
    }

    override fun layoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        pendingJumpToHome = false
        loginSuccessPending = false
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initStatusBarPadding()
        initEvents()
        initBalanceView()
        presenter = BindWxPresenter(this, this)
        // Alipay auth starts automatically on creation whenever the config flag is set.
        if (unnamed.AppConfig.appConfig.isIs_show_zfb_sign_in) AlipayAuthHelper(this, this).startAuth()
    }

    override fun createObserver() {
        // Both null and non-null results end in a jump home; only a non-null result marks the
        // withdrawal done and shows the amount, defaulting to "0.00".
        mViewModel.withdrawResult().observe(this) {
            if (isDestroyed) {
                return@observe
            }
            if (it != null) {
                UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-withdraw-success")
                unnamed.AppConfig.appConfig.isRta_is_tx = true
                ToastUtils.show("支付宝成功打款${it.money ?: "0.00"}元")
            }
            pendingJumpToHome = true
            // While paused, the flag is left set for onResume to act on.
            if (isResumed) {
                jumpToHome()
                pendingJumpToHome = false
            }
        }
    }

    override fun onDestroy() {
        AppConfig.appContext.setLoggingIn(false)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(msg: BindWXEvent?) {
        // Drops events that are null or have no code, and events whose position differs from the
        // login position.
        if (isDestroyed || presenter == null || msg == null || TextUtils.isEmpty(msg.code) || !TextUtils.equals(msg.position, "" + HomeEvents.LOGIN_POSITION)) {
            return
        }
        presenter?.requestAccessToken(msg.code)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        when (keyCode) {
            // Home and back both go to HomeActivity instead of leaving; returning true consumes
            // the key.
            KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                jumpToHome()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        // If both flags are set, only loginSuccessPending is cleared, but the single jump finishes
        // the activity anyway.
        if (loginSuccessPending) {
            loginSuccessPending = false
            jumpToHome()
        } else if (pendingJumpToHome) {
            pendingJumpToHome = false
            jumpToHome()
        }
        SpUtils.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Re-asserts the logging-in state on every resume, even after a failure callback cleared
        // it.
        AppConfig.appContext.setLoggingIn(true)
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-show")
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

    /**
     * Handled as the Alipay failure path: it clears the pending success and the logging-in state,
     * then shows a failure toast.
     */
    override fun onSuccess(error: String?) {
        if (isDestroyed) {
            return
        }
        loginSuccessPending = false
        AppConfig.appContext.setLoggingIn(false)
        ToastUtils.show("支付宝登录失败")
    }

    /**
     * WeChat failure from the presenter; it resets the same state as the Alipay failure path.
     */
    override fun onBindFail(msg: String?) {
        if (isDestroyed) {
            return
        }
        loginSuccessPending = false
        AppConfig.appContext.setLoggingIn(false)
        ToastUtils.show("微信登录失败")
    }

    override fun onBindSuccess(bean: WechatBean?) {
        if (isDestroyed) {
            return
        }
        ToastUtils.show("微信登录成功")
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-wechat-success")
        // The flag is set first so that onResume performs the jump if the screen is not resumed
        // now.
        loginSuccessPending = true
        if (isResumed) {
            jumpToHome()
            loginSuccessPending = false
        }
    }

    /**
     * Handled as the Alipay success path. It turns off further automatic Alipay auth, then takes
     * one of two routes: it starts the withdraw check when isIs_rta_target and isZfb_rta_switch
     * are true and isRta_is_tx is false, or else it queues the jump home.
     */
    override fun onFail() {
        if (isDestroyed) {
            return
        }
        unnamed.AppConfig.appConfig.setIs_show_zfb_sign_in(false)
        ToastUtils.show("支付宝登录成功")
        if (unnamed.AppConfig.appConfig.isIs_rta_target
            && !unnamed.AppConfig.appConfig.isRta_is_tx
            && unnamed.AppConfig.appConfig.isZfb_rta_switch) {
            // The jump then comes from the withdraw observer in createObserver, not from here.
            pendingJumpToHome = false
            mViewModel.checkRtaWithdraw()
        } else {
            loginSuccessPending = true
            if (isResumed) {
                jumpToHome()
                loginSuccessPending = false
            }
        }
        UmengUtil.getInstance().onEventWithOldNewType(AppConfig.appContext, "loginpage-alipay-success")
    }
}
