package unnamed

import android.view.View

/** A click listener that lets one tap through per second (ClickThrottle.canPerformClick). */
fun View.clickNoRepeat(action: (View) -> Unit) = setOnClickListener {
    if (ClickThrottle.canPerformClick()) {
        action(it)
    }
}
