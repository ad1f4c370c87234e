/*
 * Draws a fixed string centered in its area in gray fake-bold text, with the text size recomputed
 * on every draw from the shorter side of the bounds.
 */
package com.fennoria.ui_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class TextDrawable(private val text: String) : Drawable() {
    /**
     * The text size set here is overwritten on each draw.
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

        val paint = paint
        val width = bounds.width()
        val height = bounds.height()
        // Integer division runs first: a shorter side of 25 gives 12 * 1.3 = 15.6.
        paint.textSize = (if (width > height) height else width) / 2 * 1.3f
        // The baseline is offset by half of ascent plus descent so the glyphs sit vertically
        // centered; positions are measured from the canvas origin, not bounds.left/top.
        canvas.drawText(
                text,
                (width / 2).toFloat(),
                (height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2,
                paint
        )
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // Only the text paint changes, so alpha and color filter apply to the text as drawn.
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }
}
