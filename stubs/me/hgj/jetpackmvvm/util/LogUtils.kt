/*
 * Stand-in for JetpackMvvm (not served on Maven Central): its debug log.
 */
package me.hgj.jetpackmvvm.util

import android.util.Log

object LogUtils {
    fun debugInfo(tag: String?, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }
}
