/*
 * Blocks and unblocks a Bluesky user for the account identified by accountIdWIN, running each
 * request on the network coroutine context. Each call is wrapped in LastBlueskyRequestDelegate
 * profiling and Bsky4JUtil2.executeWithAutoRefresh, which supplies the authenticated account.
 * Blocking returns the response data and lets exceptions propagate, while unblocking turns
 * failures into a Boolean.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.ATProtocolException
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphBlockRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphDeleteBlockRequest
import work.socialhub.kbsky.util.ATUriParser

class BsBlockUserRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {

    /**
     * Exceptions are not caught here, so callers see request failures directly; the result is the
     * block response's data.
     */
    suspend fun blockUser(userDid: String) = CoroutineUtil2.withNetworkContext {
        logger.dd { "start blockUser[$userDid]" }
        LastBlueskyRequestDelegate(logger).withProfile("/b/BlockUser", "block") {
            Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bsAccount ->
                bsAccount.bluesky.graph().block(
                    GraphBlockRequest(bsAccount.authProvider).apply {
                        this.subject = userDid
                    }
                ).data
            }
        }
    }

    suspend fun unblockUser(blockingUri: String): Boolean = CoroutineUtil2.withNetworkContext {
        logger.dd { "start unblockUser[$blockingUri]" }
        try {
            LastBlueskyRequestDelegate(logger).withProfile("/b/UnblockUser", "deleteBlock") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bsAccount ->
                    val rkey = ATUriParser.getRKey(blockingUri)
                    logger.dd { "rkey[${rkey}], uri[$blockingUri]" }
                    bsAccount.bluesky.graph().deleteBlock(
                        GraphDeleteBlockRequest(bsAccount.authProvider).apply {
                            this.rkey = rkey
                        },
                    )
                }
            }
            true
        } catch (e: Exception) {
            logger.ww(e)

            // 多少おかしくてもとりあえず許容する
            if (e is ATProtocolException && e.message == null) {
                logger.ii("ignore null ATProtocolException")
                return@withNetworkContext true
            }
            false
        }
    }
}
