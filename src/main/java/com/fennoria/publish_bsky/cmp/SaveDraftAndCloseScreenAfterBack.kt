/*
 * Saves the draft, and only when saving returns a non-null result deletes the auto-backup and
 * calls the back callback; otherwise it shows the localized save-failed message.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.getString
import resources.Res.string as Registry
import resources.saveFailedKey

internal suspend fun saveDraftAndCloseScreenAfterBack(
    viewModel: BlueskyPublishViewModel,
    onBackClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    val result = viewModel.saveToDraft()
    // The backup is deleted only after a save has succeeded, never before it.
    if (result != null) {
        viewModel.deleteAutoBackup()
        onBackClick()
    } else {
        val msg = getString(Registry.saveFailedKey)
        snackbarHostState.showSnackbar(msg)
    }
}
