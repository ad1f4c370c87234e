/*
 * Undoes a boost, shows a snackbar or toast, removes the status from the list if the acting
 * account owns the tab, then waits 500 ms and reloads it.
 */
package com.fennoria.pf_fediverse.mst_timeline

import resources.Res.string as ProviderRegistry2
import resources.boostDeletedMessage
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.repository.MstBoostRepository
import kotlinx.coroutines.delay
import torvanix.api.entity.Status
import org.jetbrains.compose.resources.getString

suspend fun deleteBoostAndRefresh(status: Status, accountIdWIN: AccountIdWIN, model: MstTimelineViewModel):Boolean {
    // ブーストのキャンセル
    val targetStatus = status.getBoostedStatusOrStatus()
    MstBoostRepository(accountIdWIN, model.logger).deleteBoost(targetStatus.id)
    model.pagerFragmentViewModel.showSnackbarOrToast(
        getString(ProviderRegistry2.boostDeletedMessage))
    // リストから対象ツイートを削除する
    if (accountIdWIN == model.pagerFragmentViewModel.tabAccountIdWIN) {
        // Removes by status.id, the id as passed in, not the target id the boost was undone on.
        model.deleteStatus(status.id, ListData.Type.MST_STATUS)
    }
    // リフレッシュ
    delay(500L)
    return model.reloadStatusIn(status)
}
