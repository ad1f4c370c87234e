/*
 * Draws a wrapped emoji drawable, or an animation drawable in its place once one is set, with
 * drawing errors logged instead of thrown. Opacity, alpha and color filter reach only the wrapped
 * drawable, never the animation drawable.
 */
package com.fennoria.core.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import jp.quasatro.util.MyLog

class MyEmojiDrawableWrapper(var drawable: Drawable?) : Drawable() {

    private var animationDrawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        if (animationDrawable != null) {
            try {
                animationDrawable!!.draw(canvas)
            } catch (e: Exception) {
                MyLog.ee(e)
            }

        } else {
            try {
                drawable?.draw(canvas)
            } catch (e: Exception) {
                MyLog.ee(e)
            }

        }
    }

    val animationDrawableAvailable: Boolean
        get() = animationDrawable != null

    override fun getOpacity(): Int {
        // Without a wrapped drawable the opacity is 0, which is PixelFormat.UNKNOWN.
        return drawable?.opacity ?: 0
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    /**
     * The animation is sized from this wrapper's bounds at call time, so bounds must be set first,
     * and later bound changes do not resize it; 40x40 bounds give a 36x36 animation at the
     * top-left.
     */
    fun setAnimationDrawable(drawable: Drawable) {
        this.animationDrawable = drawable
        val bounds = bounds
        val W_RATIO = 0.9f
        val H_RATIO = 0.9f
        animationDrawable?.setBounds(
            0, 0,
            (bounds.width() * W_RATIO).toInt(),
            (bounds.height() * H_RATIO).toInt()
        )
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }
}
