/*
 * Draws a text range mirrored vertically, horizontally or both. It is a ReplacementSpan that
 * reports the normal measured width, so layout is unchanged. draw scales the canvas around a pivot
 * inside the span between save and restore, then draws the text at its usual baseline.
 */
package com.fennoria.timeline_renderer_impl.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * 本文をテキストエフェクトで反転させるクラス
 *
 * @param vFlip 上下を反転するか
 * @param hFlip 左右を反転するか
 */
class FlipTextSpan(
        private val vFlip: Boolean,
        private val hFlip: Boolean
): ReplacementSpan() {
	override fun getSize(
			paint: Paint,
			text: CharSequence?,
			start: Int,
			end: Int,
			fm: Paint.FontMetricsInt?
    ): Int {
        // The font metrics are left untouched, so the line height still comes from the paint.
        return measureWidth(paint, text, start, end).toInt()
    }

    private fun measureWidth(paint: Paint, text: CharSequence?, start: Int, end: Int): Float {
        return paint.measureText(text, start, end)
    }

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
        // The save/restore pair keeps the mirroring scale from leaking into text drawn after this
        // span.
        canvas.save()
        val height = bottom - top
        val width = measureWidth(paint, text, start, end).toInt()
        if (vFlip && hFlip) {
            // Both flips pivot at the span's centre; for example x=10, width=40, top=0, bottom=20
            // gives the pivot (30, 10). width/2 and height/2 are integer divisions.
            canvas.scale(-1.toFloat(), -1.toFloat(), x + width / 2, (top + height / 2).toFloat())
        } else if (vFlip) {
            canvas.scale(1.toFloat(), -1.toFloat(), x + width / 2, (top + height / 2).toFloat())
        } else if (hFlip) {
            // With a y scale of 1 the y pivot has no effect, so only the x centre matters here;
            // when neither flag is set, the text is drawn unscaled.
            canvas.scale(-1.toFloat(), 1.toFloat(), x + width / 2, top.toFloat())
        }
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        canvas.restore()
    }
}
