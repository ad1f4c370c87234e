/*
 * Draws a wrapped drawable at 90% size, centred inside a stroked rounded rectangle. Alpha and
 * colour filter reach only the frame paint, not the emoji. The intrinsic size always mirrors the
 * last bounds set, starting from the wrapped drawable's bounds size.
 */
package com.fennoria.emoji_impl.util

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

// 絵文字を角丸の四角に灰色で囲った Drawable クラス
class EmojiWrappingDrawable(private val emojiDrawable: Drawable) : Drawable() {
    private val paint: Paint = Paint()
    private var mIntrinsicWidth = -1
    private var mIntrinsicHeight = -1

    init {
        paint.color = -0x777778
        paint.style = Paint.Style.STROKE

        // Assigning bounds goes through setBounds, so the intrinsic size fields, which start at
        // -1, take the wrapped drawable's width and height here. This works only because those
        // field initialisers run before this block.
        bounds = Rect(0, 0, emojiDrawable.bounds.width(), emojiDrawable.bounds.height())
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        // save and restore undo the translate and scale, so drawing that follows on the same
        // canvas is unaffected.
        canvas.save()
        // The corner radius is 20% of the height on both axes; for example, 10px for a 50px tall
        // frame.
        canvas.drawRoundRect(0f, 0f, w, h, h * 0.2f, h * 0.2f, paint)
        val rateSize = 0.9f
        // Shifts by half the 10% margin so the scaled emoji is centred. For w=50 and emoji bounds
        // 0..50, the offset is 2.5px and the emoji spans 2.5 to 47.5.
        canvas.translate((1 - rateSize) * w / 2f, (1 - rateSize) * h / 2f)
        canvas.scale(rateSize, rateSize)
        emojiDrawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(i: Int) {
        paint.alpha = i
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth(): Int {
        return mIntrinsicWidth
    }

    override fun getIntrinsicHeight(): Int {
        return mIntrinsicHeight
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT // 枠線以外は透明なので半透明として返す
    }

    /**
     * Every bounds change also rewrites the intrinsic size, so layout that reads intrinsic size
     * sees the current bounds.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        mIntrinsicWidth = right - left
        mIntrinsicHeight = bottom - top
    }
}
