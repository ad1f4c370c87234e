/*
 * Follows the same display path as the string variant, but first resolves each emitted message id
 * to text with the delegate's context, then logs and shows it.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel

internal suspend fun LazyColumnFragmentDelegate.collectSnackbarOrToastByStringId(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
    pagerFragmentViewModel.snackbarOrToastByStringId.collect { (messageId, useLauncherIconInNotification) ->
        val message = messageId.getString(context)
        logger.dd { "snackbarOrToast($message, $useLauncherIconInNotification)" }
        // The flag picks the launcher-icon snackbar, or the snackbar-or-toast keyed by
        // tabAccountIdWIN.
        if (useLauncherIconInNotification) {
            pagerFragment.fennoRiaActivity?.showSnackbarWithLauncherIcon(message)
        } else {
            pagerFragment.fennoRiaActivity?.showSnackbarOrToast(
                pagerFragmentViewModel.tabAccountIdWIN,
                message
            )
        }
    }
}
