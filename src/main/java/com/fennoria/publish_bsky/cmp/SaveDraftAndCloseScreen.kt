/*
 * Saves the post as a draft. On success it drops the auto-backup and closes the screen; otherwise
 * it shows a localized save-failed snackbar and stays open.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.getString
import resources.Res.string as Registry
import resources.saveFailedKey

internal suspend fun saveDraftAndCloseScreen(
    viewModel: BlueskyPublishViewModel,
    onBackClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    val result = viewModel.saveToDraft()
    // A null result is treated as a failed save, and the backup is left in place then.
    if (result != null) {
        viewModel.deleteAutoBackup()
        onBackClick()
    } else {
        val msg = getString(Registry.saveFailedKey)
        snackbarHostState.showSnackbar(msg)
    }
}
