/*
 * Fills its area with one color whose alpha is the color's own alpha scaled by the value given to
 * setAlpha.
 */
package com.fennoria.ui_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class PollsBarDrawable(private val color: Int) : Drawable() {
    private var drawAlpha: Int = 255
    /**
     * draw overwrites this paint's color and alpha on every call, so only the remaining settings
     * carry over.
     */
    private val paint: Paint = Paint().apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 12f
        isAntiAlias = true
        isFakeBoldText = true
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val w = bounds.width()
        val h = bounds.height()
        paint.color = color
        // Example: color alpha 128 with drawAlpha 128 gives 128 * 128 / 255 = 64.
        paint.alpha = Color.alpha(color) * drawAlpha / 255
        // The rectangle starts at the canvas origin, not at bounds.left/top, so only the bounds'
        // size matters.
        canvas.drawRect(0f, 0f, w.toFloat(), h.toFloat(), paint)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The stored value is what counts; the paint alpha set here is replaced on the next draw.
     */
    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
