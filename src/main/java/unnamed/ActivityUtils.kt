package unnamed

import android.app.Activity

object ActivityUtils {
    /** Whether the activity is there and neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
