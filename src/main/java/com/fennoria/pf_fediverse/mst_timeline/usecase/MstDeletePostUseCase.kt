/*
 * Deletes a Mastodon status on the server, then removes its cached row from the tab's local store.
 * deletePost runs in the network context and returns true when the server deleted the status. It
 * returns false when the server reports the status already gone, still clearing the local row. Any
 * other MastodonException is rethrown and leaves the local store untouched.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import torvanix.api.exception.MastodonException

class MstDeletePostUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val tabDataStore: TabDataStore,
    private val tabKey: TabKey?,
    private val logger: MyLogger,
) {
    private fun deleteFromDatabase(statusId: String) {
        // Without a tab key no local row is removed, so only the server copy is deleted.
        val tabKey = tabKey ?: return
        tabDataStore.deleteStatusRecord(
            accountIdWIN = tabAccountIdWIN,
            tabKey = tabKey,
            dataIdToDelete = statusId,
            rowType = RowType.MST_STATUS
        )
        logger.dd { "Deleted from DB: statusId=$statusId, tabKey=$tabKey" }
    }

    suspend fun deletePost(statusId: String) =
        CoroutineUtil2.withNetworkContext {
            val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)
            try {
                mastodonClient.statuses.deleteStatus(statusId).executeAndGetValue()
                deleteFromDatabase(statusId)
                logger.dd { "Status deleted: $statusId" }
                true
            } catch (e: MastodonException) {
                // Not-found still clears the local row, so a status already removed elsewhere also
                // disappears from this tab.
                if (e.resourceNotFound()) {
                    deleteFromDatabase(statusId)
                    logger.dd { "Status already deleted: $statusId" }
                    false
                } else {
                    throw e
                }
            }
        }
}
