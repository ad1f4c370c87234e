/*
 * Adds and removes a bookmark on a status for the account in accountIdWIN. Each suspend call works
 * like the user-block repository: one statuses request made inside
 * CoroutineUtil2.withNetworkContext and a LastMastodonRequestDelegate profile, bracketed by start
 * and done logs, with the result discarded.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

class MstBookmarkRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {
    suspend fun addBookmark(statusId: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "addBookmark start: statusId[$statusId]" }
            val delegate = LastMastodonRequestDelegate(logger)
            // The client is fetched from accountIdWIN on each call, so it follows whatever that
            // account resolves to at the time.
            delegate.withProfile("/m/AddBookmark", "postBookmark") {
                TorvanixUtil2.getMastodonClient(accountIdWIN, logger).getStatuses().postBookmark(statusId)
                    .executeAndGetValue()
            }
            logger.dd { "addBookmark done" }
        }
    }

    suspend fun removeBookmark(statusId: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "removeBookmark start: statusId[$statusId]" }
            val delegate = LastMastodonRequestDelegate(logger)
            delegate.withProfile("/m/RemoveBookmark", "postUnbookmark") {
                TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                        .getStatuses().postUnbookmark(statusId).executeAndGetValue()
            }
            // Logged only if postUnbookmark completes without throwing.
            logger.dd { "removeBookmark done" }
        }
    }
}
