/*
 * Defines the contract for showing a short message as a snackbar or toast, given either a string
 * resource id or text, tied to an account or decorated with a drawable or the launcher icon. The
 * later overloads also take an optional tag and action callback.
 */
package com.fennoria.shared_core

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.fennoria.domain.AccountIdWIN

interface SnackbarOrToastSupport {

    // アカウント名もしくは screen_name を頭につけるバージョン
    fun showSnackbarOrToast(
        accountId: AccountIdWIN,
        text: CharSequence
    )

    // アカウント名もしくは screen_name を頭につけるバージョン
    fun showSnackbarOrToast(
        accountId: AccountIdWIN,
        @StringRes messageResId: Int
    )

    // アカウント名なしのバージョン
    fun showSnackbarOrToastWithDrawable(
        drawable: Drawable,
        @StringRes messageResId: Int
    )

    /**
     * Default arguments make tag and action optional, so an implementation receives null for
     * either when the caller leaves it out.
     */
    fun showSnackbarOrToastWithDrawable(
        drawable: Drawable,
        text: CharSequence,
        tag: String? = null,
        action: (() -> Unit)? = null
    )

    fun showSnackbarWithLauncherIcon(
        text: CharSequence,
        tag: String? = null,
        action: (() -> Unit)? = null
    )

    // アカウント名なしのバージョン
    fun showSnackbar(
        drawable: Drawable,
        text: CharSequence,
        tag: String? = null,
        action: (() -> Unit)? = null
    )
}
