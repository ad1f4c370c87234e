/*
 * Draws a main image with decoration images layered over it, all inside one shared bounds
 * rectangle. The main image is shrunk to half of wholeScale and centred. Each decoration is drawn
 * at the full wholeScale, then shifted, rotated and mirrored about the centre according to its own
 * fields. At construction the bounds are taken from the main drawable, and the intrinsic size
 * follows whatever bounds are set afterwards.
 */
package com.fennoria.ui_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import jp.quasatro.util.fixBounds

class MisskeyDecorationDrawable(
    private val mainDrawable: Drawable,
    private val decorations: List<Decoration>,
    private val wholeScale: Float = 1.3f,
) : Drawable() {

    private val paint: Paint = Paint()
    /**
     * Holds -1 only until setBounds runs. The bounds assignment in init goes through setBounds, so
     * from construction these hold the main drawable's size.
     */
    private var mIntrinsicWidth = -1
    private var mIntrinsicHeight = -1

    data class Decoration(
        val decorationDrawable: Drawable?,
        val url: String,
        val angle: Float?,
        val flipH: Boolean?,
        val offsetX: Double?,
        val offsetY: Double?,
    )

    init {
        paint.color = Color.GRAY
        paint.style = Paint.Style.STROKE

        // 画像データ用にbounds設定
        mainDrawable.fixBounds()
        decorations.forEach { decoration ->
            decoration.decorationDrawable?.fixBounds()
        }
        // 外枠用にbounds設定
        bounds = mainDrawable.bounds
    }

    override fun draw(canvas: Canvas) {
        val r: Rect = bounds
        val width = r.width()
        val height = r.height()

        // With the default wholeScale of 1.3, the main image is scaled by 0.65. On a bounds 100
        // pixels wide, the translate is (1 - 0.65) * 100 / 2 = 17.5, which centres the shrunk
        // image.
        val totalScale = 0.5f * wholeScale
        canvas.save()
        canvas.translate(
            ((1 - totalScale) * width / 2).toFloat(),
            ((1 - totalScale) * height / 2).toFloat()
        )
        canvas.scale(totalScale, totalScale)
        mainDrawable.draw(canvas)
        canvas.restore()

        decorations.forEach { decoration ->
            val decorationDrawable = decoration.decorationDrawable ?: return@forEach
            canvas.save()
            // Decorations use the full wholeScale, so with 1.3 the translate is negative: (1 -
            // 1.3) * 100 / 2 = -15 on a width of 100. The decoration therefore spills 15 pixels
            // past each side of the bounds.
            val decorationTotalScale = 1.0f * wholeScale

            canvas.translate(
                ((1 - decorationTotalScale) * width / 2).toFloat(),
                ((1 - decorationTotalScale) * height / 2).toFloat(),
            )
            canvas.scale(decorationTotalScale, decorationTotalScale)
            // The offsets are fractions of the bounds size applied in the already scaled space.
            // For example, offsetX 0.1 on width 100 moves 10 units, which is 13 pixels at scale
            // 1.3. A null offset on one axis counts as 0.
            if (decoration.offsetX != null || decoration.offsetY != null) {
                canvas.translate(
                    (width * (decoration.offsetX ?: 0.0)).toFloat(),
                    (height * (decoration.offsetY ?: 0.0)).toFloat(),
                )
            }
            if (decoration.angle != null) {
                // The angle is in turns, so 0.25 becomes a 90 degree rotation about the centre of
                // the bounds.
                canvas.rotate(360.0f * decoration.angle, width.toFloat() / 2f, height.toFloat() / 2f)
            }
            if (decoration.flipH == true) {
                // Only an explicit true mirrors the decoration horizontally about the vertical
                // centre line; null counts as no flip.
                canvas.scale(-1f, 1f, width.toFloat() / 2f, height.toFloat() / 2f)
            }
            decorationDrawable.draw(canvas)
            canvas.restore()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Every bounds change also becomes the intrinsic size. For example, setBounds(0, 0, 48, 48)
     * makes both getters return 48.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mIntrinsicWidth = right - left
        mIntrinsicHeight = bottom - top
    }

    override fun getIntrinsicWidth(): Int {
        return mIntrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mIntrinsicHeight
    }
}
