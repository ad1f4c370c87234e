/*
 * Shows a snackbar whose text is the appVProvider string resource, which is loaded before the
 * snackbar is displayed.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.getString
import resources.Res.string as ServiceProviders2
import resources.appVProvider

internal suspend fun showAppVMessage(snackbarHostState: SnackbarHostState) {
    // Suspends until the snackbar is dismissed or times out.
    snackbarHostState.showSnackbar(
        getString(
            ServiceProviders2.appVProvider,
        ),
    )
}
