/*
 * Draws a run of body text with a smaller ruby string above it, as one replacement span. getSize
 * measures both strings, stores their widths in fields, returns the wider one and enlarges the
 * line's font metrics upward to leave room for the ruby. draw reads those stored widths, so it
 * relies on getSize having run first for the same run and paint. When the ruby is wider, draw
 * spreads the body with letter spacing; when it is narrower, draw centers the ruby.
 */
package com.fennoria.timeline_renderer_impl

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * 本文の上にルビを描画するスパン
 *
 * 本文とルビの幅の広いほうをスパンの幅とする
 */
class MyRubySpan(private val ruby: String) : ReplacementSpan() {
    /**
     * Written only by measureRun and read by draw; these hold the widths of the run last measured.
     */
    private var textWidth = 0f
    private var rubyWidth = 0f

    /**
     * The ruby is measured at the scaled size, and the size is then put back so the caller's paint
     * comes out unchanged.
     */
    private fun measureRun(paint: Paint, text: CharSequence, start: Int, end: Int): Float {
        textWidth = paint.measureText(text, start, end)
        val paintTextSize = paint.textSize
        paint.textSize = FONT_SIZE_SCALE * paintTextSize
        rubyWidth = paint.measureText(ruby)
        paint.textSize = paintTextSize
        return if (textWidth < rubyWidth) rubyWidth else textWidth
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
        // An empty run draws nothing, matching the zero width getSize reports for it.
        if (start >= end) return

        val oldSpacing = paint.letterSpacing // 元の文字間隔
        val textWidth = textWidth
        val rubyWidth = rubyWidth
        var leftMargin = 0f // 文字の横開始位置
        if (textWidth < rubyWidth) {
            // 本文の字幅のほうが狭い場合、rubyWidth 幅ぶん文字間隔をあける
            val baseSpacing = (rubyWidth - textWidth) / textWidth // 本文の字幅に対する比率で文字間隔を決める
            // Spacing is tried from the full ratio down to zero, and the first that fits is kept;
            // for body 100 and ruby 150, ratio 0.5 gives tries of 0.5, 0.45, 0.4 and so on.
            val rates = listOf(
                1f, 0.9f, 0.8f, 0.7f, 0.6f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f
                , 0f // 100% ～ 0%の範囲でチェックをするので 0 を追加
            )
            for (rate in rates) {
                val letterSpacing = rate * baseSpacing
                paint.letterSpacing = letterSpacing
                val newTextWidth = paint.measureText(text, start, end)
                if (newTextWidth <= rubyWidth) {
                    // For a spread width of 140 under a ruby of 150, the body starts 5 to the
                    // right.
                    leftMargin = (rubyWidth - newTextWidth) / 2 // その文字間隔が求まったら表示開始位置をあけておく
                    break
                }
            }
        }
        canvas.drawText(text, start, end, x + leftMargin, y.toFloat(), paint)
        // Spacing is restored before the ruby is drawn, so the ruby is not spread, and the font
        // metrics below are read at body size.
        paint.letterSpacing = oldSpacing // 文字間隔を元に戻す

        // ルビを上に描く
        val fontMetrics = paint.fontMetrics
        val paintTextSize = paint.textSize
        paint.textSize = FONT_SIZE_SCALE * paintTextSize
        // Ascent is negative, so 1.1 times it places the ruby baseline above the body's top.
        val rubyOffsetY = fontMetrics.ascent * 1.1f // 上方向に
        val top1 = rubyOffsetY
        val rubyWidth1 = rubyWidth
        val textWidth1 = textWidth
        // For body 100 and ruby 60, the ruby starts 20 in.
        val leftMargin1 = if (rubyWidth1 < textWidth1) (textWidth1 - rubyWidth1) / 2 else 0f // ルビが短い場合は中央に表示
        canvas.drawText(ruby, 0, ruby.length, x + leftMargin1, y.toFloat() + top1, paint)
        paint.textSize = paintTextSize
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (start >= end) return 0
        var size = measureRun(paint, text, start, end).toInt()
        if (fm != null) {
            val ascent = paint.ascent()
            val descent = paint.descent()
            // Ascent is negative, so with ascent -20 this sets ascent to -36 and top to -40; with
            // descent 5, bottom becomes 6.
            fm.ascent = (1.8f * ascent).toInt()
            fm.top = (0.2f * ascent).toInt() + fm.ascent
            fm.descent = descent.toInt()
            fm.bottom = (1.2f * descent).toInt()
        }
        return size
    }

    companion object {
        /**
         * Ruby size as a fraction of the body's text size, used by both measuring and drawing.
         */
        private const val FONT_SIZE_SCALE = 0.7f
    }
}
