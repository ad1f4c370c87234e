/*
 * Reloads one note through reloadStatusIn. A reloaded message appears as a snackbar or toast only
 * when that call returns true and the caller passed true for showLoadedSnackbar.
 */
package com.fennoria.pf_fediverse.mky_timeline

import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import strings.Res
import strings.statusReloaded

internal suspend fun MkyTimelineViewModel.reloadStatusAndShowSnackbar(
    status: Note,
    showLoadedSnackbar: Boolean,
) {
    logger.dd { "reloadStatus: " + status.id }
    if (reloadStatusIn(status)) {
        if (showLoadedSnackbar) {
            pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.statusReloaded))
        }
    }
}
