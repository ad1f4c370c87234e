/*
 * Draws an image view whose content can be clipped to the shape of a mask drawable. When
 * setRoundImage(true) has been called, onDraw opens a layer and paints the mask into it. It then
 * opens a second layer with an SRC_ATOP paint, so the image drawn by the superclass keeps only the
 * pixels that fall on the mask. Restoring both layers composites the result. onSizeChanged keeps
 * the layer and mask bounds in step with the view size.
 */
package com.fennoria.timeline_renderer_api.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.fennoria.timeline_renderer_api.R

import androidx.appcompat.widget.AppCompatImageView

import jp.quasatro.util.MyLog

// 丸枠画像表示クラス
class RoundImageView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) :
    AppCompatImageView(context!!, attrs) {
    private var mMaskDrawable: Drawable = resources.getDrawable(R.drawable.round_corner_mask)
    private val mMaskedPaint = Paint()
    private val mCopyPaint = Paint()
    private var mBoundsF: RectF? = null
    private var mBounds: Rect? = null
    private var mEnableRound = false
    override fun onDraw(canvas: Canvas) {
        val mark = if (mEnableRound) {
            // saveCount is the depth before the first layer, so the single restoreToCount below
            // pops both layers at once.
            val saveCount = canvas.saveLayer(mBoundsF, mCopyPaint, Canvas.ALL_SAVE_FLAG)
            if (mBounds != null) {
                mMaskDrawable.bounds = mBounds!!
            }
            mMaskDrawable.draw(canvas)
            // The image is drawn into this layer and composited SRC_ATOP onto the mask, so it
            // survives only where the mask has coverage.
            canvas.saveLayer(mBoundsF, mMaskedPaint, Canvas.ALL_SAVE_FLAG)
            saveCount
        } else {
            // With rounding off no layer is pushed, and this mark is never used.
            0
        }
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            // drawing failures are logged and ignored
            MyLog.e(e)
        }
        if (mEnableRound) {
            canvas.restoreToCount(mark)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Until the first size change both bounds are null, so the layers are unbounded and the
        // mask keeps its own bounds.
        mBounds = Rect(0, 0, w, h)
        mBoundsF = RectF(mBounds)
    }

    fun setRoundImage(enableRound: Boolean) {
        mEnableRound = enableRound
    }

    init {
        // The xfermode is set once here and applies only to the second layer opened in onDraw.
        mMaskedPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
}
