/*
 * Text span that draws its text over a rounded box widened by the corner radius on each side.
 * getSize reserves the text width plus both margins. draw paints the box, either filled or as a
 * 1-pixel outline, and then the text in textColor. heightRatio sets how much of the line height,
 * measured up from the bottom, the box covers. shiftRatio moves the box and the text together by a
 * fraction of the font height.
 */
package com.fennoria.ui_core.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt
import androidx.annotation.FloatRange

import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    resources: Resources,
    @param:ColorInt private val backgroundColor: Int,
    @param:ColorInt private val textColor: Int,
    @FloatRange(from = 0.0, to = 1.0) private val heightRatio: Float,
    @param:FloatRange(from = -1.0, to = 1.0) private val shiftRatio: Float,
    private val strokeMode: Boolean
) : ReplacementSpan() {

    private val density: Float = resources.displayMetrics.density

    /**
     * 4 dp in pixels; at density 2.0 this gives 8 px on each side.
     */
    private val leftMarginPx: Int = (CORNER_RADIUS_DP * density).toInt()
    private val rightMarginPx: Int = (CORNER_RADIUS_DP * density).toInt()

    /**
     * Unrounded width for the box, while getSize rounds, so the box and the reserved width can
     * differ by under a pixel.
     */
    private fun measureText(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        return paint.measureText(text, start, end) + leftMarginPx + rightMarginPx
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The font metrics are left untouched, so the span does not change the line height.
        return paint.measureText(text, start, end).roundToInt() + leftMarginPx + rightMarginPx
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Example: ascent -16 and descent 4 give height 20; shiftRatio 0.5 gives shift -10, moving
        // box and text up 10 px. A negative ratio moves them down.
        val shift = -(paint.descent() - paint.ascent()) * shiftRatio
        // Example: top 0, bottom 50, heightRatio 0.8 give a box from y 10 to 50 before the shift
        // is added.
        val rect = RectF(
            x,
            top.toFloat() + (1f - heightRatio) * (bottom - top) + shift,
            measureText(paint, text, start, end) + x,
            bottom.toFloat() + shift
        )
        paint.color = backgroundColor

        // The caller's style and stroke width are saved so the text is not drawn with the outline
        // settings.
        val textStyle = paint.style
        val textStrokeWidth = paint.strokeWidth

        if (strokeMode) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1f
        }
        canvas.drawRoundRect(rect, CORNER_RADIUS_DP * density, CORNER_RADIUS_DP * density, paint)
        paint.style = textStyle
        paint.strokeWidth = textStrokeWidth
        // The paint keeps textColor after this call; its original color is not restored.
        paint.color = textColor
        // The text starts after the left margin, inside the box.
        canvas.drawText(
            text, start, end,
            x + leftMarginPx,
            y + shift, paint
        )
    }

    companion object {
        private const val CORNER_RADIUS_DP = 4f
    }
}
