/*
 * Bookmarks a status, shows a snackbar or toast, waits 500 ms, then reloads the status through the
 * view model and returns that call's Boolean.
 */
package com.fennoria.pf_fediverse.mst_timeline

import resources.Res.string as ProviderRegistry3
import resources.bookmarked_message
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBookmarkRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString

suspend fun addBookmarkAndRefresh(status: Status, accountIdWIN: AccountIdWIN, model: MstTimelineViewModel):Boolean {
    val targetStatus = status.getBoostedStatusOrStatus()
    val repository = MstBookmarkRepository(accountIdWIN, model.logger)
    // Bookmarks the id from getBoostedStatusOrStatus, but the reload below uses the status as
    // passed in.
    repository.addBookmark(targetStatus.id)
    model.pagerFragmentViewModel.showSnackbarOrToast(
        getString(ProviderRegistry3.bookmarked_message))
    // wait briefly before reloading the status
    delay(500L)
    return model.reloadStatusIn(status)
}
