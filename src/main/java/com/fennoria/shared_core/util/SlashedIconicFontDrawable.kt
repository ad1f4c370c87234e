/*
 * Draws whatever the a_2 superclass renders, then a diagonal stroke over it. The stroke colour
 * follows setIconColor, and ratio sets how far the stroke's ends sit from the corners.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import e3.a_2

class SlashedIconicFontDrawable(context: Context) : a_2(context) {
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var ratio = 0.85f
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // With ratio 0.85 on 100x100 bounds, the line runs from (85,15) to (15,85), top-right to
        // bottom-left.
        canvas.drawLine(
            width * ratio,
            height * (1 - ratio),
            width * (1 - ratio),
            height * ratio,
            paint
        )
    }

    override fun setIconColor(color: Int) {
        paint.color = color
        super.setIconColor(color)
    }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 6f
    }
}
