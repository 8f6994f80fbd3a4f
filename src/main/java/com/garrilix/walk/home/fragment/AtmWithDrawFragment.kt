/*
 * Builds the withdraw page in code as one vertical column and forwards each tap to
 * WithdrawPresenter. The presenter answers through this fragment's public show and on methods.
 * Opening the page asks for the user info, and onTaskDone asks for the balance. The answer to that
 * request reaches showWithdrawResult and carries the captcha id that the security check uses. A
 * captcha token goes to the presenter, and results and errors all share the one text line at the
 * bottom.
 */
package com.garrilix.walk.home.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garrilix.common.bean.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.bean.walk.UserInfo
import com.garrilix.common.bean.walk.WithdrawResult
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import unnamed.ToastUtils
import unnamed.WithdrawPresenter

/**
 * The withdraw page: the balance, an Alipay account to bind, a withdrawal to it, the captcha that
 * unlocks the page and the daily sign-in. WithdrawPresenter sends each request and hands the
 * answer back here.
 */
class AtmWithDrawFragment : Fragment() {
    private lateinit var presenter: WithdrawPresenter
    private lateinit var moneyText: TextView
    private lateinit var resultText: TextView
    /** The captcha the server gives with the balance. */
    private var captchaId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The presenter holds this fragment to call its methods back, so it is made before any
        // button exists to reach it.
        presenter = WithdrawPresenter(requireActivity(), this)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        root.addView(TextView(context).apply { text = "提现"; textSize = 20f; setTextColor(Color.RED) })
        moneyText = TextView(context)
        resultText = TextView(context)
        val amount = EditText(context).apply { hint = "提现金额" }
        val account = EditText(context).apply { hint = "支付宝账号" }
        val name = EditText(context).apply { hint = "姓名" }
        val bind = Button(context).apply { text = "绑定支付宝" }
        val withdraw = Button(context).apply { text = "提现到支付宝" }
        val unlock = Button(context).apply { text = "安全验证" }
        val sign = Button(context).apply { text = "签到" }
        bind.setOnClickListener { presenter.submitAccount(name.text.toString(), account.text.toString()) }
        withdraw.setOnClickListener {
            // The first two arguments are fixed; amount, account and name are read from the fields
            // at the moment of the tap.
            presenter.withdraw("2", "1", amount.text.toString(), account.text.toString(), name.text.toString())
        }
        unlock.setOnClickListener { showSecurityCheck() }
        sign.setOnClickListener { presenter.requestSignReward() }
        // The list order is the on-screen order, top to bottom: the balance first and the result
        // line last.
        for (view in listOf(moneyText, amount, account, name, bind, withdraw, unlock, sign, resultText)) {
            root.addView(view)
        }
        presenter.loadUserInfo()
        return root
    }

    private fun show(msg: String?) {
        resultText.text = msg
    }

    /** The user's data is loaded: the balance follows. */
    fun onTaskDone() = presenter.loadBalance()

    fun showUserInfo(info: UserInfo) {
        moneyText.text = "余额${info.money}元"
    }

    /** A withdrawal's answer, or the balance. */
    fun showWithdrawResult(status: Int, data: WithdrawResult) {
        // A non-null withdraw_tips2 marks a withdrawal's answer: its text is shown and the balance
        // is asked for again. An answer without it is taken as the balance and sets the shown
        // amount and the captcha id.
        if (data.withdraw_tips2 != null) {
            show(data.withdraw_tips2)
            presenter.loadBalance()
        } else {
            moneyText.text = "余额${data.money}元"
            // Kept for showSecurityCheck; until a balance answer arrives it is null, and the
            // captcha is built with that null id.
            captchaId = data.captcha_id
        }
    }

    fun showAccountResult(type: String, status: Int) = show("已绑定支付宝$type")

    fun showSignReward(data: SignRewardBean) = show("签到成功，获得${data.gold}金币")

    /** The captcha; its pass unlocks the page. */
    fun showSecurityCheck() {
        // Each call builds a fresh configuration with the current captchaId and a new listener;
        // validate() then shows the captcha.
        Captcha.getInstance().init(CaptchaConfiguration.Builder().captchaId(captchaId).listener(object : CaptchaListener {
            override fun onReady() {}

            override fun onValidate(result: String, validate: String, message: String) {
                // An empty token counts as a failed check and is shown at once; a non-empty one
                // goes to the presenter for the server's check.
                if (validate.isEmpty()) showVerifyFailed("验证失败，请重新验证!", 0) else presenter.startCaptchaVerify(validate)
            }

            override fun onClose(closeType: Captcha.CloseType) {}

            // SDK errors show only their message; the code is passed along but not displayed.
            override fun onError(code: Int, msg: String) = showVerifyFailed(msg, code)
        }).build(requireContext())).validate()
    }

    fun onUnlockSuccess() = show("验证通过，可以提现了")

    fun onVerifySuccess() = show("验证成功")

    fun showVerifyFailed(msg: String?, code: Int) = show(msg)

    fun showVerifyError(bean: YiDunVerifyErrorBean) = show(bean.captchaVerifyOutText)

    fun onRequestFailed(code: Int, msg: String?) {
        show(msg)
        // Failures go both to the result line and to a toast.
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        presenter.cancel()
        super.onDestroyView()
    }
}
