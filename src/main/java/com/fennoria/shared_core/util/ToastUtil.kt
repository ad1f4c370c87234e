/*
 * Shows messages, optionally led by a drawable, through MyToast first. When MyToast.show returns
 * false, a short system Toast is used instead. Each overload resolves its string resource or icon
 * and ends in show(CharSequence).
 */
package com.fennoria.shared_core.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.widget.Toast
import androidx.annotation.StringRes
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.toast.MyToast
import jp.quasatro.util.TkUtil

class ToastUtil(private val activity: Activity) {
    fun show(
        drawable: Drawable?,
        message: CharSequence,
    ) {
        val builder = SpannableStringBuilder()
        if (drawable != null) {
            // When a drawable is given, it is placed ahead of the message followed by a space.
            // Without one, the message is shown alone.
            builder.appendWith(" ").drawable(drawable, 0)
            builder.append(" ")
        }
        builder.append(message)
        show(builder)
    }

    fun show(
        drawable: Drawable?,
        @StringRes strResId: Int,
    ) {
        val message = activity.getString(strResId)
        show(drawable, message)
    }

    @Suppress("unused")
    fun show(icon: IconWithColor, messageStringId: Int) {
        // The icon is drawn at 20sp converted to pixels.
        show(icon.toDrawableWithBounds(activity, TkUtil.spToPixel(activity, 20F).toInt()), messageStringId)
    }

    fun show(strResId: Int) {
        val message = activity.getString(strResId)
        show(message)
    }

    fun show(text: CharSequence) {
        if (MyToast.show(activity, text)) return
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }
}
