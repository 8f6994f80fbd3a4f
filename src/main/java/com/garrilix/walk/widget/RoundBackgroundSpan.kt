/*
 * Replaces the spanned text with one drawn piece: getSize reports the box plus the margin so the
 * layout leaves room, and draw fills the box before painting the text over it.
 */
package com.garrilix.walk.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws its text centred in a rounded box of the colour: radius, padding around the text,
 * the box's least width, and a margin after it.
 */
class RoundBackgroundSpan(
    private val color: Int,
    private val radius: Int,
    private val padding: Int,
    private val minWidth: Int,
    private val margin: Int
) : ReplacementSpan() {

    /**
     * Text 40 wide with padding 8 gives 56, which minWidth 80 raises to 80.
     */
    private fun boxWidth(paint: Paint, text: CharSequence, start: Int, end: Int) =
        maxOf(paint.measureText(text, start, end) + 2 * padding, minWidth.toFloat())

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        (boxWidth(paint, text, start, end) + margin).toInt()

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val width = boxWidth(paint, text, start, end)
        // The paint is shared with the surrounding text, so its colour is put back before the text
        // is drawn.
        val textColor = paint.color
        paint.color = color
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor
        // In that example the text starts 20 px into the box; the margin stays empty after it.
        canvas.drawText(text, start, end, x + (width - paint.measureText(text, start, end)) / 2, y.toFloat(), paint)
    }
}
