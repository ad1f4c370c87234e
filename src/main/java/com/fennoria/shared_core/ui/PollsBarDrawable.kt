/*
 * Fills the whole bounds with a single colour. The alpha applied combines the colour's own alpha
 * with the value passed to setAlpha.
 */
package com.fennoria.shared_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import jb.e_2

/**
 * 投票結果を色付きバーで表示するためのDrawable実装
 *
 * @param color バーの色
 */
class PollsBarDrawable(private val color: Int) : Drawable() {

    private var drawAlpha: Int = 255
    private val paint: Paint = Paint()

    init {
        paint.color = Color.GRAY
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 12f
        paint.isAntiAlias = true
        paint.isFakeBoldText = true
        paint.style = Paint.Style.FILL
    }

    override fun setAlpha(alpha: Int) {
        // This is kept separately because draw() resets the paint's alpha when it assigns the
        // colour.
        drawAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @e_2
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()
        paint.color = color
        // Scales the colour's alpha by drawAlpha in integer arithmetic; colour alpha 128 with
        // drawAlpha 127 gives 128*127/255 = 63.
        paint.alpha = Color.alpha(color) * drawAlpha / 255
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

}
