/*
 * Draws a reaction whose content is text rather than an image, inside the same chip used for image
 * reactions: the span text at 90% size, followed by the count. The delegate computes the width,
 * with the span text width as the content width, so getSize and draw reserve and use the same
 * width. draw moves to the origin, draws the frame with no drawable, then the label, then the
 * count. getSize does not change the font metrics, so the line height comes from the paint.
 */
package com.fennoria.timeline_renderer_impl.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import com.fennoria.domain_fediverse.EmojiReactionDecorationType

/**
 * リアクションを文字だけで表現するSpan
 */
class EmojiReactionTextSpan(
        resources: Resources,
        reactionCountText: String,
        decorationType: EmojiReactionDecorationType
) : ReplacementSpan() {
    private val density = resources.displayMetrics.density
    private val delegate = EmojiReactionSpanDelegate(density, reactionCountText, decorationType, null)
    /**
     * An empty count gets no gap; otherwise the gap is 2dp.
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
        val textHeight = paint.getFontMetrics(null)
        // With a null drawable only the frame is drawn; textWidth and textHeight only feed the
        // delegate's centring arithmetic.
        delegate.drawOutBorderAndDrawable(canvas, width, height, paint, null, textWidth, textHeight.toInt())

        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.LEFT
        paint.alpha = 255  // drawOutBorderAndDrawableで変更しているので
        // The baseline is at 75% of the height, measured on the canvas the delegate left shifted
        // down by 5%.
        val ypos = height * 0.75f // 高さの75%の位置に描く
        val textSize = paint.textSize
        // The label is drawn at 90% size, and the size is restored afterwards so the count is
        // sized from the original text size.
        paint.textSize = textSize * 0.90f
        canvas.drawText(text, start, end, delegate.leftMarginPx.toFloat(), ypos, paint)
        paint.textSize = textSize

        // The count text is placed using 90% of the text width, matching the delegate's width
        // formula. The text itself is drawn at 90% size too, so its tail stays clear of the count.
        val textStartPos = delegate.leftMarginPx + (textWidth * 0.90f).toInt() + countTextLeftMarginPx
        // This call sets its own colour and style and restores the text size it changes.
        delegate.renderReactionCountText(canvas, textStartPos, height, paint)
        canvas.restore()
    }


    override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fmi: Paint.FontMetricsInt?
    ): Int {
        // Measured with the paint's full text size, the same way draw computes its width.
        return measureWidth(paint, text, start, end).toInt()
    }
}
