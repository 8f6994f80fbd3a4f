/*
 * Popup that tells the user how to withdraw permissions and has a button that opens this app's
 * page in system settings. The companion show caps the popup at the screen size and shows it, and
 * onCreate binds the inflated layout and wires ClickHandler to it.
 */
package com.common.setting.ui.destroy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.databinding.DataBindingUtil
import com.common.setting.R
import com.common.setting.databinding.DialogRecallAuthBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupHelper
import unnamed.ScreenUtils

@SuppressLint("ViewConstructor")
class RecallAuthDialog(mContext: Context) : CenterPopupView(mContext) {

    /**
     * Stays null until onCreate binds popupImplView, which is why every use is a safe call.
     */
    private var binding: DialogRecallAuthBinding? = null
    private val hostContext = mContext

    companion object {
        fun show(mContext: Context) {
            val builder = PopupHelper.createBuilder(mContext)
            builder.maxWidth(ScreenUtils.getScreenWidth(mContext))
            builder.maxHeight(ScreenUtils.getScreenHeight(mContext))
            builder.asCustom(RecallAuthDialog(mContext)).show()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_recall_auth
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.click = ClickHandler()
        // The tip string is formatted with the app name as its argument.
        binding?.tvTip?.text = context?.getString(R.string.recall_auth_tip, context.getString(R.string.app_name))
    }

    inner class ClickHandler {

        fun openAppSettings() {
            // Opens the system details page for this package. The popup closes only after
            // startActivity succeeds; if it throws, the exception is printed and the popup stays
            // open.
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri =
                    Uri.parse("package:${hostContext.packageName}")
                intent.data = uri
                hostContext.startActivity(intent)
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun closeDialog() {
            dismiss()
        }

    }

}
