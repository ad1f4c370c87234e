/*
 * Draws a fixed string in gray, bold, anti-aliased text, centered in the drawable's bounds. The
 * text size is recomputed from the bounds on every draw, so the text scales with the drawable.
 */
package com.fennoria.config_impl.util

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class TextDrawable(private val text: String) : Drawable() {
    private val paint: Paint = Paint()
    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val paint = paint

        val bw = bounds.width()
        val mx = bw / 2
        val bh = bounds.height()
        val my = bh / 2
        // The shorter side is halved with integer division and then scaled by 1.3. For 100x61
        // bounds this gives 61/2 = 30, then 30 * 1.3 = 39.
        paint.textSize = bw.coerceAtMost(bh) / 2 * 1.3f

        // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // until the glyph box is centered on my.
        val textMy = my - (paint.descent() + paint.ascent()) / 2

        canvas.drawText(text, mx.toFloat(), textMy, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12f
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.style = Paint.Style.FILL
    }
}
