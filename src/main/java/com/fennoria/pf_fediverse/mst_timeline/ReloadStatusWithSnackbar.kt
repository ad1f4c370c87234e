/*
 * Reloads one status and shows a loaded message as a snackbar or toast, but only when the reload
 * reports success and the caller asked for the message.
 */
package com.fennoria.pf_fediverse.mst_timeline

import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.message_status_loaded

internal suspend fun MstTimelineViewModel.reloadStatusWithSnackbar(status: Status, showLoadedSnackbar: Boolean) {
    logger.dd { "reloadStatus: ${status.id}" }
    val reloaded = reloadStatusIn(status)
    if (reloaded && showLoadedSnackbar) {
        pagerFragmentViewModel.showSnackbarOrToast(
            getString(Res.string.message_status_loaded)
        )
    }
}
