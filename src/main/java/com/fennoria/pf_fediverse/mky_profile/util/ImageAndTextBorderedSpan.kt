/*
 * Draws a span as a rounded box with a background fill and a border, holding an optional image
 * followed by the text. getSize and draw work out the same width: text width plus image width plus
 * 6dp margins on each side. This keeps the drawn box matched to the space layout reserves. Paint
 * style and colour are saved and restored around the box drawing, so the text uses the caller's
 * paint settings.
 */
package com.fennoria.pf_fediverse.mky_profile.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan

// 角丸の枠と背景の中に画像とテキストを並べて描画するSpan
class ImageAndTextBorderedSpan(
    resources: Resources,
    private val borderColor: Int,
    private val backgroundColor: Int,
    private val imageSpan: ImageSpan?
) : ReplacementSpan() {

    companion object {
        /**
         * This value is in dp and is scaled by density in draw; at density 2.0 the radius is 16px.
         */
        private const val CORNER_RADIUS_DP = 8f
    }

    private val density = resources.displayMetrics.density
    /**
     * Margins are truncated to whole pixels; at density 2.75, 6dp gives 16px rather than 16.5.
     */
    private val leftMarginPx = (density * 6).toInt()
    private val rightMarginPx = (density * 6).toInt()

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
        val spanTextWidthPx = paint.measureText(text, start, end)

        val backupStyle = paint.style
        val backupColor = paint.color

        // A null span or drawable counts as zero width, leaving only the text and margins.
        val emojiImageWidthPx = (imageSpan?.drawable?.bounds?.width() ?: 0).toFloat()

        val rect = RectF(
            x,
            top.toFloat(),
            spanTextWidthPx + emojiImageWidthPx + x + leftMarginPx + rightMarginPx,
            bottom.toFloat()
        )

        val cornerRadius = density * CORNER_RADIUS_DP

        paint.style = Paint.Style.FILL
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.style = backupStyle
        paint.color = backupColor


        // The text starts after the left margin and the image width, while the image is drawn at
        // the left margin. The image therefore sits to the left of the text.
        canvas.drawText(text, start, end, leftMarginPx + x + emojiImageWidthPx, y.toFloat(), paint)
        imageSpan?.draw(
            canvas,
            text,
            start,
            end,
            leftMarginPx + x,
            top,
            y,
            bottom,
            paint
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val spanTextSize = paint.measureText(text, start, end).toInt()

        // fm is left untouched, so the span does not change line height.
        val emojiImageWidthPx = imageSpan?.let { it.drawable.bounds.width() } ?: 0

        // Example at density 1: text 40px plus image 32px plus 6px and 6px of margin gives 84px.
        return spanTextSize + leftMarginPx + rightMarginPx + emojiImageWidthPx
    }
}
