/*
 * Blocks and unblocks a Mastodon user for the account in accountIdWIN. Each suspend call runs
 * inside CoroutineUtil2.withNetworkContext, sends one accounts request through a
 * LastMastodonRequestDelegate profile and logs before and after, discarding the returned value.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

class MstBlockUserRepository(
        private val accountIdWIN: AccountIdWIN,
        private val logger: MyLogger
) {
    suspend fun blockUser(userId: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "blockUser start: userId[$userId]" }
            // A new delegate and client are built on every call, so blockUser and unblockUser
            // share no request state.
            val delegate = LastMastodonRequestDelegate(logger)
            delegate.withProfile("/m/BlockUser", "postBlock") {
                TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                        .getAccounts().postBlock(userId).executeAndGetValue()
            }
            // Reached only when the request returns normally; a thrown error skips this log.
            logger.dd { "blockUser done" }
        }
    }

    suspend fun unblockUser(userId: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "unblockUser start: userId[$userId]" }
            val delegate = LastMastodonRequestDelegate(logger)
            delegate.withProfile("/m/DestroyBlockUser", "postUnblock") {
                TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                        .getAccounts().postUnblock(userId).executeAndGetValue()
            }
            logger.dd { "unblockUser done" }
        }
    }
}
