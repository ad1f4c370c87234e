/*
 * Favorites a status, shows the coreUtilProvider string as a snackbar or toast, waits 500 ms, then
 * reloads the status and returns reloadStatusIn's Boolean.
 */
package com.fennoria.pf_fediverse.mst_timeline

import resources.Res.string as ComponentProviders
import resources.coreUtilProvider
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstFavoriteRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString

suspend fun addFavoriteAndRefresh(status: Status, accountIdWIN: AccountIdWIN, model: MstTimelineViewModel):Boolean {
    val targetStatus = status.getBoostedStatusOrStatus()
    val repository = MstFavoriteRepository(accountIdWIN, model.logger)
    // Favorites the id from getBoostedStatusOrStatus; the reload at the end still gets the status
    // as passed in.
    repository.addFavorite(targetStatus.id)
    model.pagerFragmentViewModel.showSnackbarOrToast(
        getString(ComponentProviders.coreUtilProvider))
    // wait briefly before reloading the status
    delay(500L)
    return model.reloadStatusIn(status)
}
