/*
 * Forwards drawing, alpha and color filter to a replaceable inner drawable, so content can be
 * swapped in later; a null inner draws nothing.
 */
package com.fennoria.core.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable

class MyDrawableWrapper(var drawable: Drawable?) : Drawable() {
    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // With no inner drawable, the reported opacity is 0.
        return drawable?.opacity ?: 0
    }
}
