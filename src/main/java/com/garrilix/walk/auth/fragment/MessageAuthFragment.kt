package com.garrilix.walk.auth.fragment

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
import com.garrilix.common.bean.walk.UserVerityEvent
import org.greenrobot.eventbus.EventBus
import unnamed.PhoneAuthPresenter
import unnamed.PopupHelper
import unnamed.ToastUtils

/**
 * The SMS page the withdraw flow opens when one-pass login cannot vouch for the phone: a code is
 * sent to the phone the user types, and the code binds it. PhoneAuthPresenter checks the input and
 * sends the requests.
 */
class MessageAuthFragment : Fragment() {
    private lateinit var presenter: PhoneAuthPresenter
    private lateinit var messageText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        presenter = PhoneAuthPresenter(requireActivity(), this)
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        val phone = EditText(context).apply { hint = "手机号" }
        val code = EditText(context).apply { hint = "验证码" }
        val send = Button(context).apply { text = "获取验证码" }
        val login = Button(context).apply { text = "认证" }
        messageText = TextView(context)
        send.setOnClickListener { presenter.sendCode(phone.text.toString()) }
        login.setOnClickListener { presenter.login(phone.text.toString(), code.text.toString()) }
        for (view in listOf(TextView(context).apply { text = "手机号认证"; textSize = 20f }, phone, send, code, login, messageText)) {
            root.addView(view)
        }
        return root
    }

    fun showMessage(msg: String?) {
        messageText.text = msg
    }

    fun showToast(msg: String?) = ToastUtils.show(msg)

    fun showLoading(msg: String, cancelable: Boolean) {
        PopupHelper.showPopup(requireContext(), msg, cancelable, false)
    }

    fun hideLoading() = PopupHelper.dismissCurrent()

    /** The phone is bound: the withdraw flow waiting for it goes on. */
    fun onAuthSuccess() {
        EventBus.getDefault().post(UserVerityEvent())
        activity?.finish()
    }
}
