/*
 * An image view that can clip what it draws to a mask drawable and can write a line of alternative
 * text over the image. With rounding on, onDraw opens one layer, draws the mask into it, then
 * opens a second layer whose paint uses SRC_ATOP, so the image and text drawn by super.onDraw keep
 * only the pixels where the mask has alpha. Restoring to the first save count composites both
 * layers. onSizeChanged supplies the bounds used for both layers and the mask.
 */
package com.fennoria.ui_core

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

import androidx.core.content.res.ResourcesCompat

import jp.quasatro.util.MyLog

import androidx.appcompat.widget.AppCompatImageView

/**
 * 角丸適用・代替文字つき画像
 *
 * @param context Context
 * @param attrs AttributeSet
 */
class RoundAltImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {
    // internal members
    private var mBounds: Rect? = null
    private var mBoundsF: RectF? = null
    private val mMaskedPaint = Paint()
    private val mCopyPaint = Paint()
    /**
     * Loaded on the first draw with rounding on; stays null if the resource cannot be resolved,
     * and then nothing is drawn as mask.
     */
    private val mMaskDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.round_corner_mask, null)
    }
    private val mTextPaint: Paint

    // 角丸適用フラグ
    private var mEnableRound: Boolean = false

    // 代替文字
    private var mAltText: String? = null

    init {
        mMaskedPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        mTextPaint = Paint()
    }

    fun setAltText(mAltText: String?) {
        this.mAltText = mAltText
    }

    fun setRoundImage(mEnableRound: Boolean) {
        this.mEnableRound = mEnableRound
    }

    override fun onDraw(canvas: Canvas) {
        // 先に角丸化マスク描画
        val sc: Int
        if (mEnableRound) {
            // sc is the save count from before the first layer, so restoring to it at the end pops
            // both layers.
            sc = canvas.saveLayer(mBoundsF, mCopyPaint, Canvas.ALL_SAVE_FLAG)

            mBounds?.let { mMaskDrawable?.bounds = it }
            mMaskDrawable?.draw(canvas)
            // The count this returns is not kept, because restoreToCount(sc) also removes this
            // inner layer.
            canvas.saveLayer(mBoundsF, mMaskedPaint, Canvas.ALL_SAVE_FLAG)
        } else {
            sc = 0
        }

        // Runtime exceptions while drawing are logged rather than thrown, so the layers opened
        // above are still restored.
        try {
            // super.onDraw 呼び出し
            super.onDraw(canvas)

            // - 表示テキストを描画する
            mAltText?.also {
                if (it.isNotEmpty()) {
                    mTextPaint.color = Color.WHITE
                    mTextPaint.textSize = 50f
                    mTextPaint.textAlign = Paint.Align.LEFT
                    mTextPaint.setShadowLayer(2f, 2f, 2f, Color.DKGRAY)
                    // Fixed placement: 50px white text, left edge at 10px, baseline at 60px, with
                    // a 2px dark-gray shadow.
                    canvas.drawText(it, 10f, 60f, mTextPaint)
                }
            }

        } catch (e: RuntimeException) {
            MyLog.e(e)
        }

        // 角丸化マスクの最後
        if (mEnableRound) {
            canvas.restoreToCount(sc)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Keeps both an integer and a float copy of the view's full rectangle, from (0,0) to
        // (w,h).
        mBoundsF = RectF(Rect(0, 0, w, h).also {
            mBounds = it
        })
    }
}
