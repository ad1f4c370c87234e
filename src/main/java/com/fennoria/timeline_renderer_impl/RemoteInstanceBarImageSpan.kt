/*
 * Draws a rounded, semi-transparent gradient bar holding an optional icon and an outlined remote
 * instance name, as one text span. getSize always reports the fixed bar width, and draw paints
 * into the span's whole height from top to bottom. draw shifts the canvas to the span's top left
 * and works in local coordinates, restoring the canvas afterwards. It changes several settings of
 * the paint it is given and puts back only the text size and shader.
 */
package com.fennoria.timeline_renderer_impl

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/**
 * グラデーションの長方形の背景にリモートインスタンス名を描くスパン
 */
class RemoteInstanceBarImageSpan(
    resources: Resources,
    private val drawable: Drawable?,
    private val remoteInstanceName: String,
    private val barWidth: Float,
    private val instanceColor: Int,
    private val instanceFarColor: Int,
    verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM
) : DynamicDrawableSpan(verticalAlignment) {

    /**
     * Converts the dp sizes below to pixels; at density 2, a 3 dp corner becomes 6 px.
     */
    private val density: Float = resources.displayMetrics.density

    /**
     * Returned as given; draw uses the drawable's own bounds and does not set them.
     */
    override fun getDrawable(): Drawable? {
        return drawable
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        canvas.translate(x, top.toFloat())

        val textHeight = bottom - top
        val adjustedBarWidth = barWidth

        val cornerDp = 3f

        // 背景のわく
        paint.color = instanceColor
        // The gradient runs from instanceColor at the left edge to instanceFarColor at the bar's
        // right end.
        paint.shader = LinearGradient(
            0f, 0f, adjustedBarWidth, 0f,
            instanceColor, instanceFarColor,
            Shader.TileMode.CLAMP
        )
        // 255 * 70 / 100 in integer math is 178, about 70 percent opacity.
        paint.alpha = 255 * 70 / 100
        canvas.drawRoundRect(
            0f,
            0f,
            adjustedBarWidth,
            textHeight.toFloat(),
            cornerDp * density,
            cornerDp * density,
            paint
        )
        // Cleared so the outline and text drawn below use plain colors rather than the gradient.
        paint.shader = null

        // アイコン
        if (drawable != null) {
            // 画像の高さに合わせて拡縮する
            val lockHeightOriginalPx = drawable.bounds.height()
            val paddingDp = 2f
            val paddingPx = paddingDp * density
            // The icon is scaled so its bounds height fills the bar less padding on both sides; a
            // 20 px bar at density 2 leaves 12 px, so a 48 px icon gets scale 0.25.
            val scale = (textHeight - paddingPx * 2) / lockHeightOriginalPx
            canvas.scale(scale, scale)
            canvas.translate(paddingPx, paddingPx)
            drawable.draw(canvas)
            canvas.translate(-paddingPx, -paddingPx)
            // Scale and shift are undone in reverse order, so the text below is drawn at normal
            // scale.
            canvas.scale(1 / scale, 1 / scale)
        }

        // 文字列
        paint.textAlign = Paint.Align.LEFT
        val paintTextSize = paint.textSize
        val fontScale = 1.0f
        paint.textSize = fontScale * paint.textSize
        // Text starts right after the icon's unscaled bounds width, or at 0 with no drawable.
        val iconWidthOriginal = if (drawable == null) 0 else (drawable.bounds?.width() ?: 0)
        var drawTextX = 0 * density + iconWidthOriginal
        paint.isAntiAlias = true

        // 縁取り
        paint.color = 0xff000000.toInt()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5f
        paint.alpha = 128
        // The baseline sits at 0.8 of the bar height, leaving the lower fifth for descenders.
        canvas.drawText(remoteInstanceName, drawTextX, 0.8f * textHeight, paint)

        paint.color = 0xffeeeeee.toInt()
        paint.style = Paint.Style.FILL
        paint.alpha = 255
        canvas.drawText(remoteInstanceName, drawTextX, 0.8f * textHeight, paint)

        // Only text size is put back; color, alpha, style, stroke width, alignment and
        // antialiasing stay as last set here.
        paint.textSize = paintTextSize
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // The width ignores the text, and the font metrics are left unchanged, so the line height
        // comes from the surrounding text.
        return barWidth.toInt()
    }
}
