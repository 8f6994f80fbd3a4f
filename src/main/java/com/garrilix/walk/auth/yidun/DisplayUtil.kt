/*
 * Screen helpers for the dialog layout: dp and px conversion by display density, screen size
 * measured in dp, and a launcher for an explicit intent.
 */
package com.garrilix.walk.auth.yidun

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

//dp转px
fun dp2px(dpValue: Float, context: Context): Int {
    val dm = context.resources.displayMetrics
    // Adding 0.5 before truncation rounds to nearest, e.g. 15 dp at density 2.75 gives 41.25+0.5,
    // so 41 px.
    return (dpValue * dm.density + 0.5f).toInt()
}

//px转dp
fun px2dp(pxValue: Float, context: Context): Int {
    val displayMetrics = context.resources.displayMetrics
    return (pxValue / displayMetrics.density + 0.5f).toInt()
}

fun getScreenWidth(context: Context): Int {
    val windowManager = context
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displaymetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displaymetrics)
    // The pixel width is converted to dp, so the result is in dp.
    return px2dp(displaymetrics.widthPixels.toFloat(), context)
}

fun getScreenHeight(context: Context): Int {
    val windowManager = context
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displaymetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displaymetrics)
    return px2dp(displaymetrics.heightPixels.toFloat(), context)
}

/**
 * The reified type names the target class, and the block sets extras or flags before launch.
 */
inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
    val intent = Intent(context, T::class.java)
    intent.block()
    context.startActivity(intent)
}
