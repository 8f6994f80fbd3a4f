/*
 * Shows a bottom input popup for chat text and closes it once the soft keyboard goes away. The
 * companion show builds the popup and keeps one static reference, so a later call dismisses an
 * earlier visible one. onCreate binds the layout and wires the text watcher, the IME send action
 * and the send button; both send paths funnel into sendInput. It also builds the layout listener
 * that onShow registers and onDismiss removes. Every edit is forwarded to
 * afterTextChangedListener, while sendListener only ever receives trimmed, non-empty text.
 */
package com.garrilix.group.chat_group.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import com.garrilix.group.R
import com.garrilix.group.databinding.ChatGroupDialogInputBinding
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AppLog
import unnamed.ToastUtils
import unnamed.clickNoRepeat
import kotlin.math.abs

@SuppressLint("ViewConstructor")
class ChatGroupInputDialog private constructor(
    private val activity: Activity,
    private val afterTextChangedListener: (String) -> Unit,
    private val sendListener: (String) -> Unit
) : BottomPopupView(activity) {

    /**
     * Null until onCreate binds popupImplView; every use goes through ?. so calls made before that
     * do nothing.
     */
    private var binding: ChatGroupDialogInputBinding? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.chat_group_dialog_input
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        // initEvent must follow the bind because it reads binding, and it must run before onShow,
        // which registers the layoutListener that initEvent creates.
        initEvent()
    }

    // The keyboard watch runs only while the dialog is shown.
    override fun onShow() {
        super.onShow()
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removing the same instance stops the decor view from calling dismiss on a popup that has
        // already closed.
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * 发送聊天内容
     */
    private fun sendInput() {
        // Whitespace-only or empty input shows a toast and returns with the dialog still open;
        // otherwise the trimmed text goes to sendListener, the field is cleared and the popup
        // closes, e.g. "  hi " sends "hi".
        val content = binding?.content?.trim() ?: ""
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(context.getString(R.string.chat_group_what_you_say))
            return
        }
        sendListener.invoke(content)
        binding?.content = ""
        dismiss()
    }

    private fun initEvent() {
        binding?.let {
            it.etInput.apply {
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Activation checks the raw text, so "   " lights up tvSend yet sendInput
                        // still rejects it; the clearing in sendInput also passes through here as
                        // an empty string.
                        binding?.tvSend?.isActivated = !TextUtils.isEmpty(s)
                        afterTextChangedListener.invoke(s.toString())
                    }
                })

                setOnEditorActionListener { v, actionId, event ->
                    AppLog.d(
                        "ChatGroupInputDialog",
                        "actionId_is_${actionId}"
                    )
                    // Only the IME send action is consumed; returning false for any other action
                    // leaves its default handling in place.
                    return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEND) {
                        sendInput()
                        true
                    } else false
                }
            }

            it.tvSend.clickNoRepeat {
                sendInput()
            }
        }
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            //获取当前窗口实际的可见区域
            val visibleFrame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(visibleFrame)
            // When the keyboard covers part of the window the visible frame gets shorter than the
            // decor view, so the gap below grows; abs keeps it non-negative.
            val height = visibleFrame.bottom - visibleFrame.top

            //获取屏幕的高度
            val screenHeight = activity.window.decorView.height
            //高度差
            val heightDifference = abs(screenHeight - height)

            // A gap under 100 px counts as keyboard hidden. For example, decor height 2400 minus
            // visible 2380 gives 20, so dismiss() runs.
            if (heightDifference < 100) {//说明键盘是隐藏状态
                dismiss()
            }
        }
    }

    companion object {

        private var currentPopup: BasePopupView? = null

        fun show(
            activity: Activity?,
            afterTextChangedListener: (String) -> Unit,
            sendListener: (String) -> Unit
        ): BasePopupView {
            // Only one popup is tracked. An earlier one for which isShow() is true gets dismiss() before a
            // new one is built.
            if (currentPopup?.isShow() == true) {
                currentPopup?.dismiss()
            }
            XPopup.Builder(activity).apply {
                Ᾰ(false)
                ᴲ(true)
                ᆣ(true)
                ႁ(false)
                ᶇ(false)
                ᱛ(true)
                ඩ(true)
                ถ(true)

                // activity must be non-null here, since !! throws otherwise; the lambdas only
                // forward to the caller's listeners.
                val dialog = ChatGroupInputDialog(activity!!, {
                    afterTextChangedListener.invoke(it)
                }, {
                    sendListener.invoke(it)
                })
                asCustom(dialog)
                // currentPopup is set before show(), and the method returns this new dialog.
                currentPopup = dialog
                currentPopup?.show()
            }
            return currentPopup!!
        }
    }
}
