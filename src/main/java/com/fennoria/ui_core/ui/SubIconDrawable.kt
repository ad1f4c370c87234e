/*
 * Draws a main drawable, then a scaled copy of a sub drawable in the bottom-right corner, with an
 * optional rounded border and background fill. The sub drawable is placed by translating and
 * scaling the canvas between save and restore, so it is drawn in the full-size coordinate space.
 * The intrinsic size follows the most recent bounds. Alpha and color filter reach only the border
 * paint, not either drawable.
 */
package com.fennoria.ui_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * メインアイコンにサブアイコンを重ねて表示するDrawable
 *
 * @param mainDrawable  メインアイコン
 * @param subDrawable   サブアイコン
 * @param subDrawableSizeRate   サブアイコンのサイズをメインアイコンのサイズに対する比率で指定する
 * @param showSubDrawableBorder サブアイコンを囲う四角の枠を表示するかどうか
 * @param subDrawableBackgroundColor    サブアイコンの背景色
 */
class SubIconDrawable(
        private val mainDrawable: Drawable,
        private val subDrawable: Drawable,
        private val subDrawableSizeRate: Float = 0.45f,
        private val showSubDrawableBorder: Boolean = true,
        private val subDrawableBackgroundColor: Int = 0
) : Drawable() {
    /**
     * Stroke paint for the border; it is briefly switched to fill for the background and then
     * restored.
     */
    private val paint = Paint().apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
    }

    /**
     * Stays -1 only until the init block copies the main drawable's bounds.
     */
    private var mIntrinsicWidth: Int = -1
    private var mIntrinsicHeight: Int = -1

    init {
        // Drawable.setBounds(Rect) calls the four-int overload, so the override below records the
        // intrinsic size.
        setBounds(mainDrawable.bounds)
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Intrinsic size is simply the size of the last bounds, not the content's natural size.
        mIntrinsicWidth = right - left
        mIntrinsicHeight = bottom - top
    }

    override fun draw(canvas: Canvas) {
        // The main drawable draws with its own bounds; bounds set on this drawable are not passed
        // on to it.
        mainDrawable.draw(canvas)
        val bounds = bounds
        val w = bounds.width()
        val h = bounds.height()
        canvas.apply {
            save()
            val wf = w.toFloat()
            val hf = h.toFloat()
            // Example: rate 0.45 and width 100 translate by 55 and scale by 0.45, so local 0..100
            // lands at 55..100. Offsets are measured from the canvas origin.
            translate((1f - subDrawableSizeRate) * wf, (1f - subDrawableSizeRate) * hf)
            scale(subDrawableSizeRate, subDrawableSizeRate)
            if (showSubDrawableBorder) {
                // The corner radius is 20% of the full size before scaling: a width of 100 gives
                // 20 locally and 9 px on screen.
                val r = wf * 0.2f
                val ry = hf * 0.2f
                // A color of 0 means no fill is painted.
                if (subDrawableBackgroundColor != 0) {
                    val tmp = paint.style
                    val tmpColor = paint.color
                    paint.style = Paint.Style.FILL
                    paint.color = subDrawableBackgroundColor
                    drawRoundRect(0f, 0f, wf, hf, r, ry, paint)
                    paint.style = tmp
                    paint.color = tmpColor
                }
                // The outline is drawn over the fill so it stays visible.
                drawRoundRect(0f, 0f, wf, hf, r, ry, paint)
            }
            // Drawn in the scaled space with its own bounds, so those bounds should span 0..w by
            // 0..h to fill the corner box.
            subDrawable.draw(canvas)
            restore()
        }
    }

    /**
     * Affects only the border; neither drawable's alpha changes.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicWidth(): Int {
        return mIntrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mIntrinsicHeight
    }
}
