/*
 * Draws a single string in bold, anti-aliased gray and centered in its bounds. Each draw call
 * resizes the text from the current width and height.
 */
package com.fennoria.shared_core.ui

import Fb.n_2
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import jb.e_2

class TextDrawable(private val text: String) : Drawable() {
    private val paint = Paint()

    init {
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12.0f
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        // The size is recomputed on every draw, so it follows any change of bounds.
        paint.textSize = (n_2.h(width, height) / 2) * 1.3f
        // Subtracting half of descent plus ascent centers the glyphs vertically. Example: an
        // ascent of -10 and a descent of 3 move the baseline down by 3.5.
        canvas.drawText(text, (width / 2).toFloat(), (height / 2).toFloat() - (paint.descent() + paint.ascent()) / 2, paint)
    }

    @e_2
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
