/*
 * Adds one user, named by DID, to a Bluesky list on behalf of one account, and returns the
 * record-creation data from the response. The request runs inside CoroutineUtil2's network
 * context. It is wrapped by a LastBlueskyRequestDelegate profile, and then by
 * Bsky4JUtil2.executeWithAutoRefresh, which passes in the client and auth provider.
 */
package com.fennoria.core_bsky.usecase

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphAddUserToListRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoCreateRecordResponse

class BsAddListMemberUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
    private val mTargetListUri: String,
    private val mTargetUserDid: String,
) {

    /**
     * The result is the data of the addUserToList response, passed up unchanged through each
     * nested block; nothing here catches failures.
     */
    suspend fun startAsync(): RepoCreateRecordResponse {
        logger.dd { "start" }
        return CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$mTargetUserDid -> $mTargetListUri]" }
            val bskyRequestDelegate = LastBlueskyRequestDelegate(logger)
            bskyRequestDelegate.withProfile("/b/addUserToList", "addUserToList") {
                Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) {
                    val bluesky = it.bluesky
                    val graph = bluesky.graph()
                    // The request is built from the auth provider handed in by the executor, so it
                    // is created inside the block each time the block runs.
                    val req = GraphAddUserToListRequest(it.authProvider)
                    req.listUri = mTargetListUri
                    req.userDid = mTargetUserDid
                    graph.addUserToList(req).data
                }
            }
        }
    }
}
