/*
 * Draws one drawable with a second one shrunk into its bottom-right corner, as a badge. draw
 * paints the main drawable at full size, then moves and scales the canvas so that the full bounds
 * map onto the corner square. It may paint a rounded gray outline and a filled background behind
 * the badge before drawing it there. The reported intrinsic size follows whatever bounds were last
 * set.
 */
package com.fennoria.shared_core.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SubIconDrawable(
    private val mainDrawable: Drawable,
    private val subDrawable: Drawable,
    private val subDrawableSizeRate: Float = 0.45f,
    private val showSubDrawableBorder: Boolean = true,
    private val subDrawableBackgroundColor: Int = Color.TRANSPARENT // with alpha
    ) : Drawable() {
    private val paint = Paint()

    /**
     * Stays -1 until setBounds runs, then holds the width of the last bounds.
     */
    private var mIntrinsicWidth = -1
    private var mIntrinsicHeight = -1

    init {
        paint.color = Color.GRAY
        paint.style = Paint.Style.STROKE
        // Assigning a Rect goes through the four-int setBounds override, so the intrinsic size is
        // taken from the main drawable at construction.
        bounds = mainDrawable.bounds
    }

    override fun draw(canvas: Canvas) {
        mainDrawable.draw(canvas)

        val bounds = bounds
        val width = bounds.width()
        val height = bounds.height()

        canvas.save()
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        // Example: with a rate of 0.45 and a width of 100, this translates by 55 and scales by
        // 0.45. The 0..100 box then lands on 55..100, which is the corner square.
        canvas.translate((1f- subDrawableSizeRate) * widthF, (1f- subDrawableSizeRate) * heightF)
        canvas.scale(subDrawableSizeRate, subDrawableSizeRate)
        if (showSubDrawableBorder) {
            // The radius is 20 px here, but the scale makes it 9 px on screen.
            val radiusX = widthF * 0.2f
            val radiusY = heightF * 0.2f
            if (subDrawableBackgroundColor != Color.TRANSPARENT) {
                // Save the stroke style and gray color so that the outline drawn next keeps them.
                val savePaintStyle = paint.style
                val savePaintColor = paint.color
                paint.style = Paint.Style.FILL
                paint.color = subDrawableBackgroundColor
                canvas.drawRoundRect(0f, 0f, widthF, heightF, radiusX, radiusY, paint)
                paint.style = savePaintStyle
                paint.color = savePaintColor
            }
            canvas.drawRoundRect(0f, 0f, widthF, heightF, radiusX, radiusY, paint)
        }
        subDrawable.draw(canvas)
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int {
        return mIntrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return mIntrinsicWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // This alpha reaches only the outline and background paint. It never reaches either of the
        // wrapped drawables.
        paint.alpha = alpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mIntrinsicWidth = right - left
        mIntrinsicHeight = bottom - top
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
