/*
 * Draws a stepped, tapering bar from the top-left corner of the bounds. The value of widthRate
 * picks one to five segments. Each segment is a filled rectangle from drawBar, whose width is a
 * fraction of the bounds width and whose height is a fraction of heightPx, capped at the bounds
 * height. Later segments reach further right but are shorter, so together they form a descending
 * staircase.
 */
package com.fennoria.shared_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable


/**
 * 幅に応じて段階的な高さのバーを描画するDrawable実装
 *
 * @param color バーの色
 * @param heightPx バーの高さ(px)
 * @param widthRate バーの幅の比率(1.0で全幅)
 */
class FollowersBarDrawable(
    private val color: Int,
    private val heightPx: Int,
    private val widthRate: Float
) : Drawable() {

    private val paint: Paint = Paint()

    init {
        // These text and gray settings are placeholders; draw() replaces the color with the
        // constructor color on every call, and no text is drawn.
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12f
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.style = Paint.Style.FILL
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Draws one rectangle anchored at (0,0): x scales the bounds width and ratio scales heightPx,
     * so x 0.6 and ratio 0.6 on a 200px-wide drawable with heightPx 10 gives a 120×6 rectangle.
     */
    private fun drawBar(canvas: Canvas, bounds: Rect, x: Float, ratio: Float) {
        canvas.drawRect(
            0.0f,
            0.0f,
            bounds.width() * x,
            Math.min(bounds.height().toFloat(), heightPx * ratio),
            paint
        )
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        paint.color = color

        // Segments overlap from the left, so each later, shorter step adds only its extra width.
        // For example, widthRate 0.7 gives rectangles 0.4/0.6/0.7 wide and 1.0/0.6/0.3 of heightPx
        // high.
        if (widthRate >= 1.0) {
            drawBar(canvas, bounds, widthRate, 1.0f)
        } else if (widthRate > 0.8) {
            drawBar(canvas, bounds, 0.4f, 1.0f)
            drawBar(canvas, bounds, 0.6f, 0.6f)
            drawBar(canvas, bounds, 0.8f, 0.4f)
            drawBar(canvas, bounds, widthRate, 0.3f)
        } else if (widthRate > 0.6) {
            drawBar(canvas, bounds, 0.4f, 1.0f)
            drawBar(canvas, bounds, 0.6f, 0.6f)
            drawBar(canvas, bounds, widthRate, 0.3f)
        } else if (widthRate > 0.4) {
            drawBar(canvas, bounds, 0.2f, 1.0f)
            drawBar(canvas, bounds, 0.4f, 0.5f)
            drawBar(canvas, bounds, widthRate, 0.3f)
        } else if (widthRate > 0.2) {
            drawBar(canvas, bounds, 0.2f, 1.0f)
            drawBar(canvas, bounds, widthRate, 0.5f)
        } else {
            drawBar(canvas, bounds, widthRate, 0.5f)
        }
    }
}
