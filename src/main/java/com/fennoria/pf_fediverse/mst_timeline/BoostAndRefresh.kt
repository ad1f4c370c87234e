/*
 * Boosts a status, shows a snackbar or toast, waits 500 ms and reloads it through the view model,
 * returning that Boolean result.
 */
package com.fennoria.pf_fediverse.mst_timeline

import resources.Res.string as ProviderRegistry3
import resources.boosted_message
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBoostRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString

suspend fun boostAndRefresh(status: Status, accountIdWIN: AccountIdWIN, model: MstTimelineViewModel):Boolean {
    val targetStatus = status.getBoostedStatusOrStatus()
    // A new MstBoostRepository is built for this call and used once; it boosts the id from
    // getBoostedStatusOrStatus.
    MstBoostRepository(accountIdWIN, model.logger).boost(targetStatus.id)
    model.pagerFragmentViewModel.showSnackbarOrToast(
        getString(ProviderRegistry3.boosted_message))
    // wait briefly before reloading the status
    delay(500L)
    return model.reloadStatusIn(status)
}
