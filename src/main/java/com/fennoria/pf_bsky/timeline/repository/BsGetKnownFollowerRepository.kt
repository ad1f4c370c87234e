/*
 * Fetches one page of known followers for a target account through the kbsky graph API. fetchUsers
 * stores the target DID in a field and then calls loadKnownFollowers, which reads that field, so
 * the field must be set first. The request runs in the network coroutine context, wrapped by a
 * request-profiling delegate and by Bsky4JUtil2's executor for the tab's account. The response's
 * cursor, follower list and raw JSON are returned together as a Result.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetKnownFollowersRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetKnownFollowersResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

// GetKnownFollowers。他人のフォロワーのうち自分もフォローしている人を取得
class BsGetKnownFollowerRepository(
    private val pagerFragmentViewModel: PagerFragmentViewModel,
) {
    private val logger = pagerFragmentViewModel.logger


    /**
     * Holds the server's paging cursor, the follower profiles and the raw response JSON as
     * received.
     */
    data class Result(
        val nextCursor: String?,
        val users: List<ActorDefsProfileView>,
        val json: String,
    )

    /**
     * Read before fetchUsers has ever run, this throws UninitializedPropertyAccessException.
     */
    private lateinit var targetUserDid: String

    suspend fun fetchUsers(
        cursor: String?,
        targetUserDid: String,
    ): Result {
        this.targetUserDid = targetUserDid
        val response = loadKnownFollowers(cursor)
        return Result(
            nextCursor = response.data.cursor,
            users = response.data.followers,
            json = response.json
        )
    }

    private suspend fun loadKnownFollowers(cursor: String?): Response<GraphGetKnownFollowersResponse> {
        return CoroutineUtil2.withNetworkContext {
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/getKnownFollowers", "getKnownFollows") {
                Bsky4JUtil2.executeWithAutoRefresh(pagerFragmentViewModel.tabAccountIdWIN, logger) { client ->
                    logger.dd { "load known followers: targetUserDid[${targetUserDid}], cursor[$cursor]" }
                    val graph = client.bluesky.graph()
                    val request = GraphGetKnownFollowersRequest(client.authProvider).apply {
                        actor = targetUserDid
                        // Inside apply, this.cursor names the request property, while the bare
                        // cursor on the right is the method parameter.
                        this.cursor = cursor
                    }
                    graph.getKnownFollowers(request)
                }
            }
        }
    }
}
