/*
 * Declares how a screen shows short messages: by account, from text or a string resource, and
 * optionally with a drawable plus an action label and listener.
 */
package com.fennoria.android_core

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.fennoria.domain.AccountIdWIN

interface SnackbarOrToastSupport {
    fun showSnackbarOrToast(accountId: AccountIdWIN, message: CharSequence)
    fun showSnackbarOrToast(accountId: AccountIdWIN, @StringRes messageId: Int)
    /**
     * actionLabel and listener default to null, so a caller can show a message with no action.
     */
    fun showSnackbarOrToastWithDrawable(
        drawable: Drawable?,
        label: CharSequence,
        actionLabel: String? = null,
        listener: (() -> Unit)? = null
    )

    fun showSnackbarOrToastWithDrawable(drawable: Drawable?, @StringRes messageId: Int)

    fun showSnackbar(
        drawable: Drawable?,
        label: CharSequence,
        actionLabel: String? = null,
        listener: (() -> Unit)? = null
    )

    /**
     * Takes the same label, action and listener as showSnackbar, but no drawable parameter.
     */
    fun showSnackbarWithLauncherIcon(
        label: CharSequence,
        actionLabel: String? = null,
        listener: (() -> Unit)? = null
    )
}
