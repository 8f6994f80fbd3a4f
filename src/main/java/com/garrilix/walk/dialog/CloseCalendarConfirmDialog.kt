/*
 * Asks the user to confirm turning off the calendar. The bound layout sends its clicks to
 * ConfirmClickHandler. Confirm closes the popup and then runs confirmListener; cancel only closes
 * it.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.databinding.DataBindingUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class CloseCalendarConfirmDialog(mContext: Context, private val confirmListener: () -> Unit) :
    CenterPopupView(mContext) {

    private var binding: DialogCloseCalendarConfirmBinding? = null

    override fun getImplLayoutId() = R.layout.dialog_close_calendar_confirm

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.clickHandler = ConfirmClickHandler()
    }

    inner class ConfirmClickHandler {
        fun onConfirm() {
            dismiss()
            confirmListener()
        }

        fun onCancel() {
            dismiss()
        }
    }
}
