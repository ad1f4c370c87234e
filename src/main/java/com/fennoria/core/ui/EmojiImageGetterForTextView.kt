/*
 * Redraws one TextView after emoji images load, holding it weakly so the view can be collected.
 * setTargetTextView must run before the first onAfterLoaded, because reading the unset lateinit
 * field throws. Each redraw invalidates the view and also requests layout when needsInvalidate is
 * true; animated drawables are ignored.
 */
package com.fennoria.core.ui

import android.graphics.drawable.Drawable
import com.fennoria.ui_core.ui.EmojiImageGetterBase
import android.widget.TextView
import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference
import jp.quasatro.util.MyLog

class EmojiImageGetterForTextView(
    activity: ComponentActivity
) : EmojiImageGetterBase(activity) {

    private lateinit var targetTextViewRef: WeakReference<TextView?>

    override fun onAfterLoaded(
        success: Boolean,
        needsInvalidate: Boolean
    ) {
        val textView = targetTextViewRef.get()
        if (textView == null) {
            MyLog.ww("textView is null")
            return
        }
        MyLog.dd("result: $success")
        textView.invalidate()
        if (needsInvalidate) {
            textView.requestLayout()
        }
    }

    override fun onAnimationDrawableCreated(drawable: Drawable) {}

    fun setTargetTextView(textView: TextView) {
        targetTextViewRef = WeakReference(textView)
    }
}
