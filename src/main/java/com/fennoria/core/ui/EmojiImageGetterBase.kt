/*
 * Gives emoji image loader callbacks a shared base that holds the activity, leaving each subclass
 * to decide how to redraw after a load and what to do with animated drawables; fixGravity pins a
 * bitmap to its top or bottom edge, centred horizontally.
 */
package com.fennoria.core.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.activity.ComponentActivity

abstract class EmojiImageGetterBase(protected val activity: ComponentActivity) : EmojiImageLoader.Callback {
    abstract override fun onAfterLoaded(
        success: Boolean,
        needsInvalidate: Boolean
    )

    abstract override fun onAnimationDrawableCreated(drawable: Drawable)
}

// 上寄せ or 下寄せ（いずれも水平中央）
internal fun fixGravity(drawable: BitmapDrawable, alignTop: Boolean): Drawable {
    drawable.gravity = if (alignTop) {
        Gravity.TOP or Gravity.CENTER_HORIZONTAL
    } else {
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    }
    return drawable
}
