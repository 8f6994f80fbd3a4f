/*
 * Reads the display metrics from the window service to give screen width and height in dp,
 * converts between dp and px by the display density with half-up rounding, and builds an explicit
 * Intent for activity type T, lets the caller's block configure it, then starts it.
 */
package com.common.withdraw.util

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

fun getScreenHeight(context: Context):Int {
    val manager = context.getSystemService(
        Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    manager.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels.toFloat().px2dp(context)
}
fun getScreenWidth(context: Context):Int {
    val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    manager.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels.toFloat().px2dp(context)
}
/**
 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
 */
fun Float.dp2px(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
    // density 2.75 gives 27.5 + 0.5 = 28px.
    return (this * scale + 0.5f).toInt()
}
/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
fun Float.px2dp(context: Context) :Int{
    val scale = context.resources.displayMetrics.density
    return (this / scale + 0.5f).toInt()
}

inline fun <reified T> startActivity(context: Context,block: Intent.() -> Unit) {
    val intent = Intent(context, T::class.java)
    intent.block()
    context.startActivity(intent)
}
