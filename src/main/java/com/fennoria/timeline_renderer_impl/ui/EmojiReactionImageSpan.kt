/*
 * Draws a Misskey reaction as one chip holding the reaction image, its count and the frame or fill
 * for its decoration type. EmojiReactionSpanDelegate does the measuring and drawing. getSize and
 * draw both use measureWidth, so the width reserved in layout matches the drawn width. draw moves
 * the canvas to the span origin, draws the frame and image, then the count to the right of the
 * image, all between save and restore.
 */
package com.fennoria.timeline_renderer_impl.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

import com.fennoria.domain_fediverse.EmojiReactionDecorationType

// 概要:MisskeyのリアクションをDynamicDrawableSpanで表現する
// 画像＋リアクション個数＋選択領域をこれで一括表現する
class EmojiReactionImageSpan(
        resources: Resources,
        // リアクション内容画像
        private val drawable: Drawable,
        // リアクション数（0のときは空文字列）
        reactionCountText: String,
        // リアクションの項目が選択されたかどうか
        private val decorationType: EmojiReactionDecorationType,
        // カスタム絵文字の場合のそのURL
        url: String?,
        verticalAlignMode: Int = 0 // 一番下についているようだ
) : DynamicDrawableSpan(verticalAlignMode) {
    /**
     * Scale factor used to turn the dp margins into pixels.
     */
    private val density = resources.displayMetrics.density
    private val delegate = EmojiReactionSpanDelegate(density, reactionCountText, decorationType, url)
    /**
     * An empty count gets no gap before it; otherwise the gap is 1dp.
     */
    private val countTextLeftMarginPx = if (reactionCountText.isEmpty()) {0} else { (1 * density).toInt() }

    private fun measureWidth(paint: Paint): Float {
        // Only NewButton gets 2dp of extra room on the right, for example 4px at density 2.
        val plusRightMargin = if (decorationType == EmojiReactionDecorationType.NewButton) { (2 * density).toInt() } else { 0 }
        // The drawable's bounds must already be set, because their width is the content width;
        // zero-width bounds leave only the margins and the count.
        return delegate.measureWidth(paint, drawable.bounds.width(), countTextLeftMarginPx) + plusRightMargin
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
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
        val w = drawable.bounds.width()
        val h = drawable.bounds.height()

        val width = measureWidth(paint).toInt()
        delegate.translateToBasePosition(canvas, x, top)
        delegate.drawOutBorderAndDrawable(canvas, width, height, paint, drawable, w, h)
        // The count starts after the left margin, 90% of the image width (the delegate draws the
        // image at 0.9 scale) and the gap; for example 8 + 36 + 2 = 46 for an image 40px wide.
        val textStartPos = delegate.leftMarginPx + (w * 0.9f).toInt() + countTextLeftMarginPx
        delegate.renderReactionCountText(canvas, textStartPos, height, paint)
        canvas.restore()
    }

    /**
     * Returns the drawable given to the constructor.
     */
    override fun getDrawable(): Drawable {
        return drawable
    }

    override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        // The line rises bounds.bottom above the baseline and has no descent, so the chip sits on
        // the baseline.
        if (fm != null) {
            fm.ascent = -bounds.bottom
            fm.descent = 0
            fm.top = fm.ascent
            fm.bottom = 0
        }
        return measureWidth(paint).toInt()
    }
}
