/*
 * Extends an icon-font drawable to draw a diagonal stroke across the icon after the icon itself.
 * The stroke takes the icon colour, and slashStyle picks its direction.
 */
package com.fennoria.shared_core.ui

import com.atermenji.android.iconicdroid.IconicFontDrawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

class SlashedIconicFontDrawable(context: Context, private val slashStyle: SlashStyle) :
    IconicFontDrawable(context) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The line ends sit (1 - ratio) in from the edges; 0.85 on a 100px icon runs from 15 to 85 on
     * both axes.
     */
    var ratio = 0.85f

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        // Every style other than LeftTopToRightBottom draws from top-right to bottom-left.
        when (slashStyle) {
            SlashStyle.LeftTopToRightBottom -> {
                canvas.drawLine(
                    w * (1 - ratio),
                    h * (1 - ratio),
                    w * ratio,
                    h * ratio,
                    paint
                )
            }
            else -> {
                canvas.drawLine(w * ratio, h * (1 - ratio), w * (1 - ratio), h * ratio, paint)
            }
        }
    }

    /**
     * Keeps the slash in the same colour as the glyph.
     */
    override fun setIconColor(color: Int) {
        paint.color = color
        super.setIconColor(color)
    }

    enum class SlashStyle {
        RightTopToLeftBottom, LeftTopToRightBottom
    }

    init {
        paint.style = Paint.Style.STROKE
        // The stroke width is a fixed 6 pixels and does not depend on screen density.
        paint.strokeWidth = 6f
    }
}
