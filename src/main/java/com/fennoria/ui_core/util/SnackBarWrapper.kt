/*
 * Shows a short message as a Material Snackbar anchored to a resolved view, or as a toast when no
 * view is found. The setters store target, margin and action on the instance, so they must be
 * called before show. They also stay in effect for every later show on the same wrapper. Each show
 * overload turns its input into a CharSequence and funnels into show(message).
 */
package com.fennoria.ui_core.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes

import com.google.android.material.snackbar.Snackbar
import com.fennoria.domain.IconWithColor
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.ui_core.appendWith

import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

class SnackBarWrapper(private val activity: Activity) {

    private var targetView: View? = null
    private var action: (() -> Unit)? = null
    private var actionText: String? = null
    private var bottomMarginPx: Int = 0

    fun targetView(targetView: View): SnackBarWrapper {
        this.targetView = targetView
        return this
    }

    fun bottomMarginPx(bottomMarginPx: Int): SnackBarWrapper {
        this.bottomMarginPx = bottomMarginPx
        return this
    }

    /**
     * Unlike the other setters, this does not return this, so it cannot be chained.
     */
    fun setAction(actionText: String, action: () -> Unit) {
        this.actionText = actionText
        this.action = action
    }

    fun show(@StringRes messageRes: Int) {
        val message = activity.getString(messageRes)
        show(message)
    }

    fun show(drawable: Drawable?, @StringRes messageRes: Int) {
        val message = activity.getString(messageRes)
        show(drawable, message)
    }

    /**
     * Sizes the icon bounds to 20sp converted to pixels for the current display.
     */
    fun show(iconWithColor: IconWithColor, @StringRes messageRes: Int) {
        val bounds = TkUtil.spToPixel(activity, 20f).toInt()
        val drawable = iconWithColor.toDrawableWithBounds(activity, bounds)
        show(drawable, messageRes)
    }

    /**
     * A null drawable gives the plain message. Otherwise the icon is drawn over a placeholder
     * space and followed by a separating space.
     */
    fun show(drawable: Drawable?, message: CharSequence) {
        val spannableStringBuilder = SpannableStringBuilder()
        if (drawable != null) {
            spannableStringBuilder
                .appendWith(" ")
                .drawable(drawable, 0)
            spannableStringBuilder.append(" ")
        }
        spannableStringBuilder.append(message)
        show(spannableStringBuilder)
    }

    fun show(message: CharSequence) {
        val target = resolveTarget()
        // Without any anchor view, the action and bottom margin are dropped and only the text is
        // shown as a toast.
        if (target == null) {
            ToastUtil(activity).show(message)
            return
        }

        val snackbar = Snackbar.make(target, message, Snackbar.LENGTH_SHORT)

        val view = snackbar.view
        // Zero leaves the snackbar's default layout params untouched. The cast requires the
        // snackbar view's params to be MarginLayoutParams.
        if (bottomMarginPx != 0) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMarginPx
            view.layoutParams = params
        }
        if (action != null) {
            // アクションがある場合は10秒表示する
            snackbar.duration = 10000
            val actionText = this.actionText
            // The lambda reads the action field at click time, so a later setAction changes what
            // an already visible snackbar runs.
            snackbar.setAction(actionText) {
                action?.invoke()
            }
        }
        snackbar.show()
    }

    /**
     * Tries the explicit target first, then the focused view, then the activity's content root. It
     * returns null only when all three are missing.
     */
    private fun resolveTarget(): View? {
        val targetView = this.targetView
        if (targetView != null) {
            return targetView
        }
        MyLog.dd("targetView is null")
        val focusedView = activity.currentFocus
        if (focusedView != null) {
            return focusedView
        }
        MyLog.dd("activity.currentFocus is null")
        val content = activity.findViewById<View>(android.R.id.content)
        if (content == null) {
            MyLog.dd("content is null")
        }
        return content
    }
}
