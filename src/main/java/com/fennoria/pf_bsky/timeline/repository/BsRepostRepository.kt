/*
 * Creates and deletes Bluesky reposts for one account through kbsky's feed API. Each call moves
 * onto the network context and logs its arguments. It then wraps the request in a
 * LastBlueskyRequestDelegate profile named by a path and action, and runs it through
 * Bsky4JUtil2.executeWithAutoRefresh. That lambda receives the client and auth provider that the
 * request uses.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeleteRepostRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedRepostRequest
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

/**
 * Holds only the account and logger shared by every request; no other state persists between
 * calls.
 */
class BsRepostRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    /**
     * cid and uri name the post being reposted; the optional pair is turned into a reference only
     * when both are non-null.
     */
    suspend fun repost(
        cid: String,
        uri: String,
        repostCid: String? = null,
        repostUri: String? = null,
    ) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$cid], [$uri], [$repostCid], [$repostUri]" }
            LastBlueskyRequestDelegate(logger).withProfile("/b/repost", "repost") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    // RepoStrongRef takes the uri first and the cid second, the reverse of this
                    // method's parameter order.
                    val strongRef = RepoStrongRef(uri, cid)
                    // Reposting through another repost references it as "via"
                    val via = if (repostCid != null && repostUri != null) {
                        RepoStrongRef(repostUri, repostCid)
                    } else {
                        null
                    }
                    it.bluesky.feed().repost(FeedRepostRequest(
                        auth = it.authProvider,
                    ).also { request ->
                        // the served kbsky (0.3.0) request has no "via" field
                        request.subject = strongRef
                    }).data
                }
            }
        }
    }

    /**
     * Only the repost's URI is sent; deleting needs no cid.
     */
    suspend fun deleteRepost(repostUri: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$repostUri]" }
            LastBlueskyRequestDelegate(logger).withProfile("/b/deleteRepost", "deleteRepost") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    it.bluesky.feed().deleteRepost(FeedDeleteRepostRequest(
                        auth = it.authProvider,
                    ).also { request -> request.uri = repostUri })
                }
            }
        }
    }
}
