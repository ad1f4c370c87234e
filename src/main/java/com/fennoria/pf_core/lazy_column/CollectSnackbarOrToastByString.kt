/*
 * Shows each text message the pager view model emits through the hosting activity, picking per
 * message between a launcher-icon snackbar and the account-aware snackbar-or-toast.
 */
package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel

internal suspend fun LazyColumnFragmentDelegate.collectSnackbarOrToastByString(pagerFragmentViewModel: AndroidPagerFragmentViewModel) {
    pagerFragmentViewModel.snackbarOrToastByString.collect { (message, useLauncherIconInNotification) ->
        logger.dd { "snackbarOrToast($message, $useLauncherIconInNotification)" }
        if (useLauncherIconInNotification) {
            // When fennoRiaActivity is null, the ?. call drops this message and collection goes
            // on.
            pagerFragment.fennoRiaActivity?.showSnackbarWithLauncherIcon(message)
        } else {
            pagerFragment.fennoRiaActivity?.showSnackbarOrToast(
                pagerFragmentViewModel.tabAccountIdWIN,
                message
            )
        }
    }
}
