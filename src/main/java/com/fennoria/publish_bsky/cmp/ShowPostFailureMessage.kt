/*
 * Shows the localized post-failed string in a snackbar and suspends until the snackbar is
 * dismissed.
 */
package com.fennoria.publish_bsky.cmp

import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.postFailedKey

internal suspend fun showPostFailureMessage(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(getString(Res.string.postFailedKey))
}
