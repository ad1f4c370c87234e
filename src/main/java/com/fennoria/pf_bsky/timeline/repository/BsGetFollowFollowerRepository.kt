/*
 * Loads one page of Bluesky social-graph users for an account: either the accounts that follow it
 * or the accounts it follows. fetchUsers records the target DID in a field and then calls one of
 * two private loaders. Each loader runs its request in the network coroutine context, wrapped in
 * LastBlueskyRequestDelegate.withProfile and in Bsky4JUtil2.executeWithAutoRefresh for the tab's
 * account. The loaders read the target DID from that shared field, so fetchUsers must set it
 * before they run.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowersRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowersResponse
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowsRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetFollowsResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

class BsGetFollowFollowerRepository(
    private val pagerFragmentViewModel: PagerFragmentViewModel,
) {
    /**
     * One page of results: the paging cursor, the profiles on that page, and the raw JSON text of
     * the response.
     */
    data class Result(
        val nextCursor: String?,
        val users: List<ActorDefsProfileView>,
        val json: String,
    )

    private val logger: MyLogger = pagerFragmentViewModel.logger
    /**
     * Assigned at the start of each fetchUsers call. As a lateinit property, reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    private lateinit var targetUserDid: String

    /**
     * The request is executed with the client for pagerFragmentViewModel.tabAccountIdWIN, so the
     * results belong to that tab's account session.
     */
    private suspend fun loadFollowers(cursor: String?): Response<GraphGetFollowersResponse> {
        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger)
                .withProfile("/b/getFollowers", "getFollowers") {
                    Bsky4JUtil2.executeWithAutoRefresh(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger
                    ) { client ->
                        logger.dd { "load followers: targetUserDid[$targetUserDid], cursor[$cursor]" }
                        client.bluesky.graph().getFollowers(
                            GraphGetFollowersRequest(client.authProvider).also {
                                it.actor = targetUserDid
                                // A null cursor asks for the first page. A cursor from an earlier
                                // response continues from where that page ended.
                                it.cursor = cursor
                            }
                        )
                    }
                }
        }
    }

    /**
     * Same structure as loadFollowers, but it lists the accounts that targetUserDid follows.
     */
    private suspend fun loadFollows(cursor: String?): Response<GraphGetFollowsResponse> {
        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger)
                .withProfile("/b/getFollows", "getFollows") {
                    Bsky4JUtil2.executeWithAutoRefresh(
                        pagerFragmentViewModel.tabAccountIdWIN,
                        logger
                    ) { client ->
                        logger.dd { "load followers: targetUserDid[$targetUserDid], cursor[$cursor]" }
                        client.bluesky.graph().getFollows(
                            GraphGetFollowsRequest(client.authProvider).also {
                                it.actor = targetUserDid
                                it.cursor = cursor
                            }
                        )
                    }
                }
        }
    }

    /**
     * With follows=false this returns followers, otherwise follows. For example, fetchUsers(null,
     * true, did) returns the first page of accounts that did follows; passing its nextCursor back
     * returns the next page.
     */
    suspend fun fetchUsers(cursor: String?, follows: Boolean, targetUserDid: String): Result {
        this.targetUserDid = targetUserDid
        return if (!follows) {
            val followers = loadFollowers(cursor)
            Result(followers.data.cursor, followers.data.followers, followers.json)
        } else {
            val followees = loadFollows(cursor)
            Result(followees.data.cursor, followees.data.follows, followees.json)
        }
    }
}
