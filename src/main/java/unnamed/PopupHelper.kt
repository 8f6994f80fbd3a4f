package unnamed

import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.u1d0c.u1d0c_2

object PopupHelper {
    /**
     * Only the most recent popup is held; each showPopup call replaces it.
     */
    private var currentPopup: BasePopupView? = null

    @JvmStatic
    fun showPopup(
        context: Context,
        msg: String,
        isDismissOnBackPressed: Boolean? = true,
        isDismissOnTouchOutside: Boolean? = true
    ): BasePopupView {
        // The previous popup is checked and acted on before the new one is built.
        currentPopup?.let {
            if (it.Ḷ()) {
                it.ᄞ()
            }
        }
        val builder = u1d0c_2(context).apply {
            Ᾰ(false)
            ᴲ(true)
            ᆣ(true)
            ႁ(false)
            ᶇ(false)
            ᱛ(false)
            ᝮ(false)
            // Only an explicit false changes the dismiss flags; null counts as true.
            ஶ(isDismissOnBackPressed != false)
            ᖫ(isDismissOnTouchOutside != false)
        }
        val popupView = builder.ᵱ(msg)
        popupView.ᨦ()
        currentPopup = popupView
        return popupView
    }

    @JvmStatic
    fun dismissCurrent() {
        // Reaches only the latest popup, and does nothing if none was shown.
        currentPopup?.ᄞ()
    }

    @JvmStatic
    fun createBuilder(context: Context): u1d0c_2 {
        return u1d0c_2(context).apply {
            Ᾰ(false)
            ᴲ(false)
            ᆣ(true)
            ႁ(false)
            ᶇ(false)
            ᱛ(false)
            ᓨ(Color.parseColor("#dd000000"))
        }
    }
}
