/*
 * Replaces a run of text with the same text drawn over a rounded-rectangle background, which can
 * be filled or outlined. getSize reserves the text width plus 4dp margins on both sides. draw
 * paints the background and then the text, shifting both vertically by shiftRatio times the font
 * height.
 */
package com.fennoria.shared_core.ui

import kotlin.math.roundToInt

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * 角丸の背景付きで文字を描画するSpan
 */
class RoundedBackgroundSpan(
    resources: Resources,
    private val backgroundColor: Int,   // 背景色
    private val textColor: Int,         // 文字色
    private val heightRatio: Float,     // 背景高さの占有率(0 .. 1)
    private val shiftRatio: Float,      // 背景位置の調整比率(-1 .. 1)
    private val strokeMode: Boolean     // 線で描く
) : ReplacementSpan() {

    private val density: Float
    private val leftMarginPx: Int
    private val rightMarginPx : Int

    init {
        // Margins are 4dp converted to pixels and truncated; at density 2.75 that is 11px each.
        density = resources.displayMetrics.density
        leftMarginPx = (density * 4).toInt()
        rightMarginPx = (density * 4).toInt()
    }

    private fun measureText(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int
    ): Float {
        // Unlike getSize this is not rounded, so the background can differ from the reserved width
        // by under a pixel.
        return paint.measureText(text, start, end) + leftMarginPx + rightMarginPx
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
        // A negative ratio times a positive height moves the text upward; a font height of 20px
        // and shiftRatio 0.1 shift it up 2px.
        val backgroundShift = -(paint.descent() - paint.ascent()) * shiftRatio

        // 背景を描画
        val rect = RectF(
            x,
            top + (bottom - top) * (1.0f - heightRatio) + backgroundShift,
            x + measureText(paint, text, start, end),
            bottom + backgroundShift
        )
        paint.color = backgroundColor
        // The paint is shared with text layout, so style and stroke width are saved here and
        // restored after the rectangle. This keeps stroke mode out of the text drawing.
        val tmpStyle = paint.style
        val tmpWidth = paint.strokeWidth
        if (strokeMode) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 1.0f
        }
        canvas.drawRoundRect(rect, CORNER_RADIUS_DP * density, CORNER_RADIUS_DP * density, paint)
        paint.style = tmpStyle
        paint.strokeWidth = tmpWidth

        // 文字を描画
        paint.color = textColor
        canvas.drawText(
            text,
            start,
            end,
            x + leftMarginPx,
            y + backgroundShift,
            paint
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The font metrics are left untouched, so the span changes only the width and not the line
        // height.
        return paint.measureText(text, start, end).roundToInt() + leftMarginPx + rightMarginPx
    }

    companion object {
        private const val CORNER_RADIUS_DP = 4f
    }
}
