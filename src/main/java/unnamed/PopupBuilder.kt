/*
 * Returns an XPopup builder set up for centered scale-and-fade popups that stay open on outside
 * touches. Callers add content and show it.
 */
package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

fun createPopup(context: Context): XPopup.Builder {
    return XPopup.Builder(context).apply {
        this.popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        this.Ᾰ(false)
        this.ᴲ(false)
        this.ᆣ(true)
        this.ႁ(false)
        this.ᶇ(false)
        this.dismissOnTouchOutside(false)
    }
}
