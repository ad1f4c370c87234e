/*
 * Draws a span of text on a filled, rounded rectangle in its own colors, with a margin as wide as
 * the corner radius on each side. getSize reserves the rounded text width plus both margins. draw
 * paints the rectangle and then the text, lifting both by shiftRatio of the font height. The
 * rectangle keeps only the lower heightRatio share of the line.
 */
package com.fennoria.main.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(resources: Resources, private val backgroundColor: Int, private val textColor: Int, private val heightRatio: Float, private val shiftRatio: Float) : ReplacementSpan() {

    private val density = resources.displayMetrics.density
    private val leftMarginPx = (CORNER_RADIUS_DP * density).toInt()
    private val rightMarginPx = (CORNER_RADIUS_DP * density).toInt()

    private fun measureText(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        return paint.measureText(text, start, end) + leftMarginPx + rightMarginPx.toFloat()
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return paint.measureText(text, start, end).roundToInt() + leftMarginPx + rightMarginPx
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val fontHeight = paint.descent() - paint.ascent()
        val offset = -fontHeight * shiftRatio
        // With top 0, bottom 50 and heightRatio 0.8 the rectangle starts at 10, before the upward
        // offset is added.
        val rect = RectF(x, top + (bottom - top) * (1.0f - heightRatio) + offset, x + measureText(paint, text, start, end), bottom + offset)
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, CORNER_RADIUS_DP * density, CORNER_RADIUS_DP * density, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + leftMarginPx, y + offset, paint)
    }

    companion object {
        private const val CORNER_RADIUS_DP = 4f
    }
}
