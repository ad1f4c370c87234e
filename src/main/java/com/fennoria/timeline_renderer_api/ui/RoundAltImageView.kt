/*
 * An image view that can clip its drawing to a mask drawable and draw alt text in its top-left
 * corner. onSizeChanged records the view's bounds, and onDraw uses them both to size the mask and
 * to limit its offscreen layers. setRoundImage and setAltText only store values that the next draw
 * reads. When rounding is on, the mask is drawn into one layer and the image into a second layer
 * composited with SRC_ATOP, so the image shows only where the mask has pixels.
 */
package com.fennoria.timeline_renderer_api.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.fennoria.timeline_renderer_api.R
import jp.quasatro.util.MyLog
import androidx.appcompat.widget.AppCompatImageView

class RoundAltImageView : AppCompatImageView {
    private var enableRound = false

    private var altText: String? = null

    private var bounds: Rect? = null
    private var boundsF: RectF? = null

    private val maskedPaint = Paint()
    private val copyPaint = Paint()

    private val maskDrawable: Drawable? by lazy {
        getMaskDrawable(this)
    }

    private val textPaint = Paint()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // With SRC_ATOP, the source (the image layer) is kept only where the destination (the mask
        // layer) already has alpha.
        maskedPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDraw(canvas: Canvas) {
        var count = 0
        if (enableRound) {
            // count is the save level before both layers, so restoreToCount(count) at the end pops
            // both layers: the image goes onto the mask, then the result onto the canvas.
            count = canvas.saveLayer(boundsF, copyPaint, Canvas.ALL_SAVE_FLAG)
            val maskDrawable: Drawable? = maskDrawable
            val bounds: Rect? = bounds
            if (bounds != null) {
                maskDrawable?.bounds = bounds
            }
            maskDrawable?.draw(canvas)
            canvas.saveLayer(boundsF, maskedPaint, Canvas.ALL_SAVE_FLAG)
        }

        try {
            super.onDraw(canvas)

            // AltText
            val altText = this.altText
            // The text is drawn after super.onDraw so it sits above the image, and it is masked
            // too when rounding is on.
            if (altText != null && altText.isNotEmpty()) {
                textPaint.color = Color.WHITE
                textPaint.textSize = 50F
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.setShadowLayer(2.0f, 2.0f, 2.0f, Color.DKGRAY)
                canvas.drawText(altText, 10.0f, 60f, textPaint)
            }
        } catch (e: RuntimeException) {
            MyLog.e(e)
        }

        if (enableRound) {
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds = Rect(0, 0, w, h)
        boundsF = RectF(bounds)
    }

    fun setAltText(altText: String?) {
        this.altText = altText
    }

    fun setRoundImage(enableRound: Boolean) {
        this.enableRound = enableRound
    }

    companion object {
        private fun getMaskDrawable(view: RoundAltImageView): Drawable? {
            return view.resources.getDrawable(R.drawable.round_corner_mask, null)
        }
    }
}
