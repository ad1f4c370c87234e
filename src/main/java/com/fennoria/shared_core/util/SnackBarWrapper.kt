/*
 * Shows a Snackbar on an activity after a short setup chain. The setters store a target view, a
 * bottom margin and an optional action, and every show overload turns its icon and string resource
 * input into a CharSequence before passing it to show(text). That method picks the view to attach
 * to and applies the margin and action. It falls back to a toast when no view is found.
 */
package com.fennoria.shared_core.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawableWithBounds

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

class SnackBarWrapper(
    private val activity: Activity,
) {
    private var action: (() -> Unit)? = null
    private var actionText: String? = null
    private var bottomMarginPx: Int = 0
    private var targetView: View? = null

    fun bottomMarginPx(px: Int): SnackBarWrapper {
        bottomMarginPx = px
        return this
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot be chained.
     */
    fun setAction(actionText: String, action: () -> Unit) {
        this.actionText = actionText
        this.action = action
    }

    fun targetView(v: View): SnackBarWrapper {
        this@SnackBarWrapper.targetView = v
        return this
    }

    // targetView, then the focused view, then the content view
    private fun resolveTarget(): View? {
        targetView?.let { return it }
        MyLog.dd("targetView is null")
        activity.currentFocus?.let { return it }
        MyLog.dd("activity.currentFocus is null")
        val content = activity.findViewById<View>(android.R.id.content)
        if (content == null) {
            MyLog.dd("content is null")
        }
        return content
    }

    fun show(
        text: CharSequence,
    ) {
        val view = resolveTarget()
        if (view != null) {
            val snackbar = Snackbar.m0(view, text, Snackbar.LENGTH_SHORT)
            val snackbarView = snackbar.H()
            // A margin of 0 leaves the default layout; any other value assumes the snackbar view
            // has MarginLayoutParams, and the cast throws otherwise.
            if (bottomMarginPx != 0) {
                val params = snackbarView.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = bottomMarginPx
                snackbarView.layoutParams = params
            }

            // Only a stored action adds the button and the 10000 value; without one the short
            // length set above applies.
            if (action != null) {
                snackbar.T(10000)
                snackbar.p0(actionText) {
                    action?.invoke()
                }
            }

            snackbar.X()
        } else {
            // Reached only when no target, focused view or content view exists.
            ToastUtil(activity).show(text)
        }
    }

    fun show(
        icon: IconWithColor,
        resId: Int,
    ) {
        // The icon size comes from sp, so it scales with the user's font size like the text.
        val iconSizePx = TkUtil.spToPixel(activity, 20.0f).toInt()
        val iconDrawable = icon.toDrawableWithBounds(activity, iconSizePx)
        show(
            iconDrawable,
            resId,
        )
    }

    fun show(
        iconDrawable: Drawable?,
        message: CharSequence,
    ) {
        val ssb = SpannableStringBuilder()
        if (iconDrawable != null) {
            // The placeholder space is the character the image span covers, and the second space
            // separates the icon from the message.
            ssb.appendWith(" ").drawable(iconDrawable, 0)
            ssb.append(" ")
        }
        ssb.append(message)
        show(ssb)
    }

    fun show(
        iconDrawable: Drawable?,
        resId: Int,
    ) {
        val text = activity.getString(resId)
        show(
            iconDrawable,
            text,
        )
    }

    fun show(
        resId: Int,
    ) {
        val text = activity.getString(resId)
        show(text)
    }
}
