/*
 * Draws an ImageSpan drawable with its bottom on the text's descent line, then raised by a
 * fraction of its own bottom bound. A weak reference keeps the drawable between draws.
 */
package com.fennoria.common.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class ShiftedImageSpan : ImageSpan {

    /**
     * Fraction of the drawable's bottom bound to lift it by, 0.1 unless a constructor sets it.
     */
    private var mShiftYRatio = 0.1f
    private var mDrawableRef: WeakReference<Drawable>? = null

    constructor(drawable: Drawable) : super(drawable)
    constructor(drawable: Drawable, text: String) : super(drawable, text)


    // constructors with shiftYRatio

    constructor(drawable: Drawable, shiftYRatio: Float) : super(drawable) {
        mShiftYRatio = shiftYRatio
    }

    constructor(drawable: Drawable, text: String, shiftYRatio: Float) : super(drawable, text) {
        mShiftYRatio = shiftYRatio
    }


    /**
     * @return returns the cached drawable or the Drawable assigned to the ImageSpan
     */
    private val cachedDrawable: Drawable?
        get() {
            // Reuses the referenced drawable until it is collected, then asks getDrawable again
            // and stores a new reference.
            var d: Drawable? = if (mDrawableRef != null) mDrawableRef!!.get() else null
            if (d == null) {
                d = drawable
                mDrawableRef = WeakReference(d)
            }
            return d
        }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val b = cachedDrawable
        // Save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save()

        // Example: y 100, bounds bottom 40, descent 10 and ratio 0.1 give 100 - 40 + 10 - 4 = 66.
        val transY =
            y - b!!.bounds.bottom + paint.fontMetricsInt.descent - (b.bounds.bottom * mShiftYRatio).toInt()

        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
