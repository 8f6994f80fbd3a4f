package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/** A number that counts up to its amount. */
class NumberFlipView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setCharDefaultBackground(@DrawableRes background: Int) = setBackgroundResource(background)

    /** Counts from [from] to [to] in jumps of [step] over [millis], each value shown in [format]. */
    fun setText(from: Float, to: Float, millis: Long, step: Float, format: String) {
        val jumps = maxOf(1, ceil((to - from) / step).toInt())
        for (i in 0..jumps) {
            val value = minOf(to, from + step * i)
            postDelayed({ text = String.format(format, value) }, millis * i / jumps)
        }
    }
}
