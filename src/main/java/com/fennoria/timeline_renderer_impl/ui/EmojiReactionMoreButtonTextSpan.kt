/*
 * Draws the "+" button that adds a reaction, as an outlined chip around the span's own text. The
 * MoreButton decoration makes the delegate draw only the outline, with no fill. Width comes from
 * the delegate, using the text width as the content width plus a two-space count string, so
 * getSize and draw agree. getSize also fixes the line to 36dp, centred on the baseline.
 */
package com.fennoria.timeline_renderer_impl.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import com.fennoria.domain_fediverse.EmojiReactionDecorationType

/**
 * リアクションをさらにつける「+」ボタン
 */
class EmojiReactionMoreButtonTextSpan(
    resources: Resources
) : ReplacementSpan() {
    /**
     * The two spaces are never drawn here; they only add their measured width as padding on the
     * right.
     */
    private val reactionCountText = "  "
    private val decorationType = EmojiReactionDecorationType.MoreButton
    private val density = resources.displayMetrics.density
    private val delegate = EmojiReactionSpanDelegate(density, reactionCountText, decorationType, null)
    /**
     * The string above is non-empty, so this gap is always 2dp.
     */
    private val countTextLeftMarginPx = if (reactionCountText.isEmpty()) {0} else { (2 * density).toInt() }

    private fun measureWidth(paint: Paint, text: CharSequence?, start: Int, end: Int): Float {
        val textWidth = paint.measureText(text, start, end).toInt()
        return delegate.measureWidth(paint, textWidth, countTextLeftMarginPx)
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
        canvas.save()
        val height = bottom - top
        val width = measureWidth(paint, text, start, end).toInt()
        delegate.translateToBasePosition(canvas, x, top)
        val textWidth = paint.measureText(text, start, end).toInt()
        // getFontMetrics(null) returns the paint's recommended line spacing, which is used here as
        // the text height.
        val textHeight = paint.getFontMetrics(null)
        // No drawable is passed, so only the outline is drawn. The delegate leaves the canvas
        // shifted down by 5% of the height, so the text position below is relative to that shift.
        delegate.drawOutBorderAndDrawable(canvas, width, height, paint, null, textWidth, textHeight.toInt())

        // 「＋」ボタンを描写
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.LEFT
        paint.alpha = 255  // drawOutBorderAndDrawableで変更しているので
        // The text is centred vertically and then raised by 4dp; for example, with a text height
        // of 30, height 72 and density 2: 30 + 21 - 8 = 43.
        val ypos = textHeight + (height - textHeight) / 2 - density * 4
        // x is the delegate's left margin because the canvas is already translated to the span
        // origin.
        canvas.drawText(text, start, end, delegate.leftMarginPx.toFloat(), ypos, paint)
        canvas.restore()
    }


    override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fmi: Paint.FontMetricsInt?
    ): Int {
        if (fmi != null) {
            // At density 2 this gives 72px, so ascent is -36 and descent is 36.
            val drawableHeight = (36 * density).toInt()
            fmi.ascent = -drawableHeight / 2
            fmi.descent = drawableHeight / 2
            fmi.top = fmi.ascent
            fmi.bottom = fmi.descent
        }
        return measureWidth(paint, text, start, end).toInt()
    }
}
