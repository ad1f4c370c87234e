/*
 * Saves the post as a draft when back is pressed, and on success deletes the auto-backup before
 * running the back callback.
 */
package com.fennoria.publish_mky.cmp

import androidx.compose.material3.SnackbarHostState
import org.jetbrains.compose.resources.getString
import resources.Res.string as Registry
import resources.saveFailedMessageKey

internal suspend fun saveDraftOnBackPress(
    viewModel: MisskeyPublishViewModel,
    onBackClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    if (viewModel.saveToDraft() != null) {
        viewModel.deleteAutoBackup()
        onBackClick()
    } else {
        // Back navigation is skipped on this path, so the user remains on the screen after a
        // failed save.
        snackbarHostState.showSnackbar(
            getString(
                Registry.saveFailedMessageKey,
            ),
        )
    }
}
