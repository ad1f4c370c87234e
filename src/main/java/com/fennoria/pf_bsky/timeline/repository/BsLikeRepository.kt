/*
 * Likes and unlikes Bluesky posts for one account through the kbsky client. Each call switches to
 * the network context and is wrapped by LastBlueskyRequestDelegate with a path and label. It then
 * runs in Bsky4JUtil2.executeWithAutoRefresh with accountIdWIN, which passes a client to the
 * request block. like returns the created like's response data; unlike needs the like record's
 * URI.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeleteLikeRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedLikeRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedLikeResponse
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

class BsLikeRepository (
    val accountIdWIN: AccountIdWIN,
    val logger: MyLogger,
) {

    suspend fun like(cid: String, uri: String, repostCid: String?, repostUri: String?): FeedLikeResponse {
        return CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$cid], [$uri], [$repostCid], [$repostUri]" }
            LastBlueskyRequestDelegate(logger).withProfile("/b/like", "like") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val ref = RepoStrongRef(uri, cid)
                    // when liked through a repost, pass the repost as "via"
                    val via = if (repostCid != null && repostUri != null) {
                        // If only one of repostCid and repostUri is non-null, via stays null.
                        RepoStrongRef(repostUri, repostCid)
                    } else {
                        null
                    }
                    logger.dd { "ref: $ref, via: $via" }
                    val response = client.bluesky.feed().like(
                        FeedLikeRequest(
                            client.authProvider,
                        ).also {
                            // the served kbsky (0.3.0) request has no "via" field: via is only logged
                            it.subject = ref
                        }
                    )
                    // This value passes back unchanged through both wrappers as the result of
                    // like.
                    response.data
                }
            }
        }
    }

    suspend fun unlike(likeUri: String?) {
        // A null likeUri returns before any network call, so unliking twice is harmless.
        if (likeUri == null) {
            logger.dd { "likeUri is null, already unliked" }
            return
        }
        return CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$likeUri]" }
            LastBlueskyRequestDelegate(logger).withProfile("/b/deleteLike", "deleteLike") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.feed().deleteLike(
                        FeedDeleteLikeRequest(
                            client.authProvider,
                        ).apply {
                            this.uri = likeUri
                        }
                    )
                    // The deleteLike response is discarded and the block yields Unit.
                    Unit
                }
            }
        }
    }
}
