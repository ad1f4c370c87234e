/*
 * Boosts and un-boosts one status for the account in accountIdWIN, which supplies the Mastodon
 * client. Each method runs inside CoroutineUtil2.withNetworkContext, logs a start line, makes the
 * call through LastMastodonRequestDelegate.withProfile, then logs completion. The block ends on
 * the log call, so the request's value is not handed back to the caller.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

class MstBoostRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger
) {

    suspend fun boost(statusId: String) = CoroutineUtil2.withNetworkContext {
        logger.dd { "boost start: statusId[$statusId]" }

        // The block is tagged with a path and the client method name, and a fresh client is looked
        // up for this call.
        LastMastodonRequestDelegate(logger).withProfile("/m/Boost", "postReblog") {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).statuses
                .postReblog(statusId).executeAndGetValue()
        }

        // Reached only after withProfile returns normally.
        logger.dd { "boost done" }
    }

    suspend fun deleteBoost(statusId: String) = CoroutineUtil2.withNetworkContext {
        logger.dd { "deleteBoost start: statusId[$statusId]" }

        LastMastodonRequestDelegate(logger).withProfile("/m/Unboost", "postUnreblog") {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).statuses
                .postUnreblog(statusId).executeAndGetValue()
        }

        logger.dd { "deleteBoost done" }
    }
}
