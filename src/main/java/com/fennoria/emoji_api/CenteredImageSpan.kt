/*
 * An ImageSpan that draws its drawable centred vertically on the text line. It also reports font
 * metrics based on the drawable's height, so the line fits the image.
 */
package com.fennoria.emoji_api

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import jp.quasatro.util.MyLog

/**
 * 縦方向センタリング対応版の ImageSpan
 */
open class CenteredImageSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source, ALIGN_BOTTOM) {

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
        val b = drawable
        canvas.save()

        // 縦方向のセンタリング
        val fm = paint.fontMetricsInt
        // Starts at the line's top, then adds half of the gap between the font height and the
        // drawable height. For example, fm.top -30, fm.bottom 10 and a drawable 20 tall give y -
        // 20.
        val transY = y + fm.top + (((fm.bottom - fm.top) / 2) - ((b.bounds.bottom - b.bounds.top) / 2))

        canvas.translate(x, transY.toFloat())

        // A drawing error is logged, so the save above is still matched by restore.
        try {
            b.draw(canvas)
        } catch (e: Exception) {
            MyLog.ee(e)
        }

        canvas.restore()

    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        if (fm != null) {
            // 縦幅にテキストを合わせつつ、上下を少し縮める
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            // The line extends half the drawable height above and below the baseline, each side
            // cut by a quarter of the font height. For example, a drawable 40 tall and a font 20
            // tall give top -25 and bottom 15.
            val space = fontHeight / 4
            fm.top = -((bounds.bottom - bounds.top) / 2 + space)
            fm.ascent = fm.top
            fm.bottom = (bounds.bottom - bounds.top) / 2 - space
            fm.descent = fm.bottom
        }

        return bounds.right
    }
}
