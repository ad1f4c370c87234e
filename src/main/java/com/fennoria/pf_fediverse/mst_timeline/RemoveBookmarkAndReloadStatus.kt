/*
 * Removes a status's bookmark, tells the user, and drops the status from the bookmark tab. Outside
 * the bookmark pane, it then reloads the status after a short pause.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBookmarkRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.message_bookmark_removed

internal suspend fun MstTimelineViewModel.removeBookmarkAndReloadStatus(status: Status, accountIdWIN: AccountIdWIN) {
    // For a boost, the boosted status is the one unbookmarked, so its id is used both for the
    // removal and for the tab update.
    val boostedStatus = status.getBoostedStatusOrStatus()
    MstBookmarkRepository(accountIdWIN, logger).removeBookmark(boostedStatus.id)
    pagerFragmentViewModel.showSnackbarOrToast(
            getString(Res.string.message_bookmark_removed)
    )
    removeFromBookmarkTab(boostedStatus.id, accountIdWIN)
    if (paneInfo.type != PaneType.MST_BOOKMARK) {
        delay(500)
        reloadStatusIn(status)
    }
}
