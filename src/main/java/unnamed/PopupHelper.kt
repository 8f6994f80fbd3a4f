/*
 * Shows loading popups and builds preconfigured XPopup builders. A single stored reference to the
 * last loading popup is shared by all callers, so a new loading popup replaces any visible one.
 * dismissCurrent acts on that reference. Popups made from createBuilder are never tracked, so
 * dismissCurrent cannot close them.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup

object PopupHelper {
    private var currentPopup: BasePopupView? = null

    @JvmStatic
    fun showPopup(
        context: Context,
        msg: String,
        isDismissOnBackPressed: Boolean? = true,
        isDismissOnTouchOutside: Boolean? = true
    ): BasePopupView {
        // Closing the previous loading popup first means that, among popups shown here, only one
        // loading popup is visible at a time.
        currentPopup?.let {
            if (it.isShow()) {
                it.dismiss()
            }
        }
        val builder = XPopup.Builder(context).apply {
            Ᾰ(false)
            ᴲ(true)
            ᆣ(true)
            ႁ(false)
            ᶇ(false)
            ᱛ(false)
            ᝮ(false)
            // Null counts as true, so only an explicit false disables the setting: null leads to
            // dismissOnBackPressed(true).
            dismissOnBackPressed(isDismissOnBackPressed != false)
            dismissOnTouchOutside(isDismissOnTouchOutside != false)
        }
        val popupView = builder.asLoading(msg)
        popupView.show()
        // Kept so dismissCurrent and the next showPopup can reach this view.
        currentPopup = popupView
        return popupView
    }

    @JvmStatic
    fun dismissCurrent() {
        // The reference is not cleared, so a later call dismisses the same view again.
        currentPopup?.dismiss()
    }

    @JvmStatic
    fun createBuilder(context: Context): XPopup.Builder {
        return XPopup.Builder(context).apply {
            Ᾰ(false)
            ᴲ(false)
            ᆣ(true)
            ႁ(false)
            ᶇ(false)
            ᱛ(false)
            shadowBgColor(Color.parseColor("#dd000000"))
        }
    }
}
