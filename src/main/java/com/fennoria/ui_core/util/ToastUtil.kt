/*
 * Shows a short message, optionally led by an icon. Each overload reduces to show(CharSequence). A
 * resource id is resolved to a string, an IconWithColor becomes a drawable sized at 20sp, and a
 * drawable with text becomes a spannable. MyToast.show runs first, and the platform Toast is
 * skipped whenever it returns true.
 */
package com.fennoria.ui_core.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.widget.Toast
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.toast.MyToast
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.TkUtil

class ToastUtil(private val activity: Activity) {
    fun show(drawable: Drawable?, message: CharSequence) {
        val spanBuilder = SpannableStringBuilder()

        drawable?.run {
            // The icon is attached to a single space, and a second space keeps it apart from the
            // message; a null drawable leaves the message alone.
            spanBuilder.appendWith(" ").drawable(this, 0)
            spanBuilder.append(" ")
        }
        spanBuilder.append(message)

        show(spanBuilder)
    }

    fun show(drawable: Drawable?, stringResId: Int) {
        val text = activity.getString(stringResId)
        show(drawable, text)
    }

    fun show(iconWithColor: IconWithColor, stringResId: Int) {
        // The size is given in sp and truncated to whole pixels, so it follows the font scale.
        val pixel = TkUtil.spToPixel(activity, 20.0f).toInt()
        show(iconWithColor.toDrawableWithBounds(activity, pixel), stringResId)
    }

    fun show(stringResId: Int) {
        val text = activity.getString(stringResId)
        show(text)
    }

    fun show(message: CharSequence) {
        val muted = MyToast.show(activity, message)
        if (muted) {
            return
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
