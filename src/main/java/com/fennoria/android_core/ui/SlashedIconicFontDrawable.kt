/*
 * Draws an iconic-font icon and then a diagonal stroke across it in one of two directions. The
 * stroke uses its own Paint, whose color follows setIconColor, so the slash always matches the
 * icon.
 */
package com.fennoria.android_core.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import com.atermenji.android.iconicdroid.IconicFontDrawable

class SlashedIconicFontDrawable(context: Context, private val slashStyle: SlashStyle) : IconicFontDrawable(context) {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This is the fraction of the bounds where the slash ends, and 1 - ratio is where it starts,
     * so each end is inset from the edges.
     */
    var ratio = 0.85f

    init {
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 6f
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()

        when (slashStyle) {
            SlashStyle.RightTopToLeftBottom -> {
                // With 100x100 bounds and a ratio of 0.85, the line runs from (85,15) to (15,85).
                canvas.drawLine(w * ratio, h * (1f - ratio), w * (1f - ratio), h * ratio, paint)
            }

            SlashStyle.LeftTopToRightBottom -> {
                canvas.drawLine(w * (1f - ratio), h * (1f - ratio), w * ratio, h * ratio, paint)
            }
        }
    }

    override fun setIconColor(iconColor: Int) {
        paint.color = iconColor
        super.setIconColor(iconColor)
    }

    enum class SlashStyle {
        RightTopToLeftBottom,
        LeftTopToRightBottom
    }
}
