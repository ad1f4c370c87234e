/*
 * Wraps an optional base drawable and, once an animation drawable has been supplied, draws that
 * animation in its place. Opacity, alpha and color filter are passed only to the base drawable and
 * never to the animation drawable. setAnimationDrawable sizes the animation from the wrapper's
 * bounds at the moment of the call, so bounds should be set first. Exceptions thrown while drawing
 * are logged and swallowed.
 */
package com.fennoria.ui_core.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import jp.quasatro.util.MyLog

class MyEmojiDrawableWrapper(var drawable: Drawable?) : Drawable() {
    private var animationDrawable: Drawable? = null

    // アニメーションしつつ描画 or 描画
    override fun draw(canvas: Canvas) {
        // Once an animation drawable is set it takes over completely, and the base drawable is no
        // longer drawn.
        if (animationDrawable != null) {
            // A throwing drawable is logged instead of propagating, so that frame just leaves the
            // area blank.
            try {
                animationDrawable?.draw(canvas)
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

    // Drawable実装
    override fun getOpacity(): Int {
        // With no base drawable, opacity is reported as UNKNOWN.
        return drawable?.opacity ?: PixelFormat.UNKNOWN
    }

    // Drawable実装
    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    // アニメーション用のDrawableをセット
    fun setAnimationDrawable(frames: Drawable) {
        animationDrawable = frames

        // リサイズする
        val bounds = bounds
        // Example: wrapper bounds 100x80 give animation bounds (0,0,90,72), anchored at the origin
        // rather than at the wrapper's left/top. A later setBounds on the wrapper does not resize
        // the animation.
        animationDrawable?.setBounds(
            0,
            0,
            (bounds.width() * 0.9f).toInt(),
            (bounds.height() * 0.9f).toInt()
        )
    }

    // Drawable実装
    override fun setColorFilter(cf: ColorFilter?) {
        drawable?.colorFilter = cf
    }
}
