/*
 * Sends Bluesky follow and unfollow requests for one account. Each call switches to the network
 * context, logs its target, then runs the request inside LastBlueskyRequestDelegate.withProfile
 * under an endpoint path and name, through Bsky4JUtil2.executeWithAutoRefresh for accountIdWIN,
 * which supplies the client and auth provider.
 */
package com.fennoria.pf_bsky.profile.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphDeleteFollowRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphFollowRequest

class BsFollowRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    /**
     * The DID becomes the subject of a new follow record.
     */
    suspend fun follow(did: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[${did}]" }

            LastBlueskyRequestDelegate(logger).withProfile("/b/follow", "follow") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    val graph = it.bluesky.graph()
                    val graphReq = GraphFollowRequest(it.authProvider).apply {
                        subject = did
                    }
                    // This response data is the block's result, but follow returns nothing, so
                    // callers never see it.
                    graph.follow(graphReq).data
                }
            }
        }
    }

    /**
     * Takes the URI of the existing follow record, not the followed account's DID.
     */
    suspend fun unfollow(followUri: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[${followUri}]" }

            LastBlueskyRequestDelegate(logger).withProfile("/b/deleteFollow", "deleteFollow") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    val graph = it.bluesky.graph()
                    // The request carries both the full uri and the rkey cut from it, so a URI
                    // with no slash yields the whole string as rkey.
                    graph.deleteFollow(GraphDeleteFollowRequest(it.authProvider).apply {
                        uri = followUri
                        // rkey is the last path segment of the follow record URI
                        rkey = followUri.substringAfterLast("/")
                    })
                }
            }
        }
    }
}
