/*
 * Adapts the emoji load callback to a redraw lambda that runs after every load, whether or not it
 * succeeded. An exception from the lambda is logged rather than passed back into the loader, and
 * animated drawables are ignored.
 */
package com.fennoria.core.ui

import android.graphics.drawable.Drawable
import com.fennoria.ui_core.ui.EmojiImageGetterBase
import androidx.activity.ComponentActivity
import jp.quasatro.util.MyLog

internal class EmojiImageGetterWithRedrawLogic(
    activity: ComponentActivity,
    private val redrawLogic: () -> Unit
) : EmojiImageGetterBase(activity) {

    override fun onAfterLoaded(
        success: Boolean,
        needsInvalidate: Boolean
    ) {
        MyLog.dd("result: $success")
        try {
            redrawLogic.invoke()
        } catch (e: Exception) {
            MyLog.ee(e)
        }
    }

    override fun onAnimationDrawableCreated(drawable: Drawable) {}
}
