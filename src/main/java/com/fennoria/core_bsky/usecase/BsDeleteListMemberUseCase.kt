/*
 * Removes one member from a Bluesky list for one account by addressing the list item record
 * through its AT URI. The call takes the same path as adding a member: network context, then the
 * delegate profile, then the executor that supplies the client and auth provider. The response is
 * discarded.
 */
package com.fennoria.core_bsky.usecase

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphRemoveUserFromListRequest
import work.socialhub.kbsky.util.ATUriParser

class BsDeleteListMemberUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val listItemUri: String,
) {

    /**
     * Needs the URI of the list item record, not the list URI and user DID that adding a member
     * takes.
     */
    suspend fun startAsync() {
        logger.dd { "start" }
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$listItemUri]" }
            val bskyRequestDelegate = LastBlueskyRequestDelegate(logger)
            bskyRequestDelegate.withProfile("/b/removeUserFromList", "removeUserFromList") {
                Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) {
                    val bluesky = it.bluesky
                    val graph = bluesky.graph()
                    val req = GraphRemoveUserFromListRequest(it.authProvider)
                    // the list item record is addressed by the rkey part of its AT URI
                    val record = ATUriParser.getRKey(listItemUri)
                    logger.dd { "rKey: $record" }
                    req.rkey = record
                    graph.removeUserFromList(req)
                    // Ending with Unit makes the block's result explicit, so the
                    // removeUserFromList response is dropped.
                    Unit
                }
            }
        }
    }
}
