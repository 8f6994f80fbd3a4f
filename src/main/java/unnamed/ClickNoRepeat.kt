package unnamed

import android.view.View

/** A click listener that lets one tap through per second (ClickThrottle.canPerformClick). */
fun View.clickNoRepeat(action: (View) -> Unit) = setOnClickListener {
    if (ClickThrottle.canPerformClick()) {
        action(it)
    }
}

/** A click listener that lets one tap through per [time] ms on this view. */
fun View.clickWithTrigger(time: Long = 1000, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last > time) {
            last = now
            action(it)
        }
    }
}
