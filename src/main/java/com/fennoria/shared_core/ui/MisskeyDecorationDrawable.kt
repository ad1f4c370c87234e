/*
 * Draws a main drawable shrunk and centred, then overlays decorations, each enlarged by wholeScale
 * about the centre. Each decoration can have its own offset, rotation and horizontal flip. The
 * intrinsic size mirrors the current bounds, which start out as the main drawable's bounds.
 */
package com.fennoria.shared_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import jp.quasatro.util.fixBounds

/**
 * Misskeyのデコレーションを本体Drawableに重ねて描画するDrawable
 */
class MisskeyDecorationDrawable(
    private val mainDrawable: Drawable,
    private val decorations: List<Decoration>,
    private val wholeScale: Float = 1.3f
) : Drawable() {

    /**
     * offsetX and offsetY are fractions of the bounds width and height, and angle is a fraction of
     * a full turn. A decoration whose decorationDrawable is null is skipped when drawing.
     */
    data class Decoration(
        val decorationDrawable: Drawable?,
        val url: String,
        val angle: Float?,
        val flipH: Boolean?,
        val offsetX: Double?,
        val offsetY: Double?
    )

    private val paint: Paint = Paint()
    /**
     * These stay -1 until setBounds runs.
     */
    private var mIntrinsicWidth = -1
    private var mIntrinsicHeight = -1

    init {
        paint.color = Color.GRAY
        paint.style = Paint.Style.STROKE
        mainDrawable.fixBounds()
        decorations.forEach {
            it.decorationDrawable?.fixBounds()
        }
        // Assigning bounds goes through the overridden setBounds, so the intrinsic size starts
        // equal to the main drawable's size.
        bounds = mainDrawable.bounds
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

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

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()

        fun drawMain() {
            // 本体サイズ
            val hontaiScale = wholeScale * 0.5f
            // canvasの移動(左上に基準点があるので調整)
            val moveCenterRatio = (1.0f - hontaiScale) / 2f
            // With wholeScale 1.3, hontaiScale is 0.65 and the shift ratio is 0.175. On 100px
            // bounds the canvas moves by 17.5px and the main drawable spans 17.5..82.5, centred if
            // its bounds match this drawable's.
            val xMove = boundsWidth * moveCenterRatio
            val yMove = boundsHeight * moveCenterRatio
            canvas.save()
            canvas.translate(xMove, yMove)
            canvas.scale(hontaiScale, hontaiScale)
            mainDrawable.draw(canvas)
            canvas.restore()
        }

        fun drawDecoration(decoration: Decoration) {
            val decorationDrawable = decoration.decorationDrawable ?: return

            // canvasの移動(左上に基準点があるので調整)
            val moveCenterRatio = (1.0f - wholeScale) / 2f
            // Here the ratio is negative, (1-1.3)/2 = -0.15. On 100px bounds the canvas moves by
            // -15px and the 1.3× decoration spans -15..115, overflowing evenly on every side.
            val xMove = boundsWidth * moveCenterRatio
            val yMove = boundsHeight * moveCenterRatio
            canvas.save()
            canvas.translate(xMove, yMove)
            val decorationScale = wholeScale * 1.0f
            canvas.scale(decorationScale, decorationScale)

            // オフセット分だけデコレーションを移動させる
            if (decoration.offsetX != null || decoration.offsetY != null) {
                // This is applied after the scale, so offsets are in unscaled units; offsetX 0.1
                // on 100px shifts 10 units, which is 13px on screen.
                canvas.translate(
                    ((decoration.offsetX ?: 0.0) * boundsWidth).toFloat(),
                    (boundsHeight * (decoration.offsetY ?: 0.0)).toFloat()
                )
            }
            if (decoration.angle != null) {
                // Rotates about the unscaled centre; angle 0.25 gives 90 degrees.
                canvas.rotate(
                    (360.0f * decoration.angle),
                    boundsWidth.toFloat() / 2.0f,
                    boundsHeight.toFloat() / 2.0f
                )
            }
            if (decoration.flipH == true) {
                canvas.scale(-1.0f, 1.0f, boundsWidth.toFloat() / 2.0f, boundsHeight.toFloat() / 2.0f)
            }
            decorationDrawable.draw(canvas)
            canvas.restore()
        }

        // 描画本体
        drawMain()
        // Decorations are drawn after the main drawable and in list order, so later entries appear
        // on top.
        decorations.forEach {
            drawDecoration(it)
        }
    }

}
