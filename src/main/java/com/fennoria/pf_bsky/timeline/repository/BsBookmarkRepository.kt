/*
 * Adds and removes post bookmarks for the account in accountIdWIN through the kbsky feed API. Both
 * methods run inside CoroutineUtil2.withNetworkContext, log at debug level, and wrap the call in a
 * new LastBlueskyRequestDelegate.withProfile under a path and name label.
 * Bsky4JUtil2.executeWithAutoRefresh then supplies the client that sends the request.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.app.bsky.createBookmark
import work.socialhub.kbsky.api.app.bsky.deleteBookmark
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedCreateBookmarkRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedDeleteBookmarkRequest

class BsBookmarkRepository(
        private val accountIdWIN: AccountIdWIN,
        private val logger: MyLogger
) {
    /**
     * Needs both the post's uri and cid, and FeedCreateBookmarkRequest takes them in the reverse
     * order, uri then cid.
     */
    suspend fun bookmark(cid: String, uri: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "bookmark: cid=$cid, uri=$uri" }

            // A new delegate is built on every call, so no delegate state carries over between
            // requests.
            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/bookmark", "bookmark") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.feed().createBookmark(
                            FeedCreateBookmarkRequest(client.authProvider, uri, cid)
                    )
                }
            }
        }
    }
    /**
     * Deletes by one uri with no cid, passed unchanged into FeedDeleteBookmarkRequest.
     */
    suspend fun unbookmark(bookmarkUri: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "unbookmark: bookmarkUri=$bookmarkUri" }

            val delegate = LastBlueskyRequestDelegate(logger)
            delegate.withProfile("/b/deleteBookmark", "deleteBookmark") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.feed().deleteBookmark(
                            FeedDeleteBookmarkRequest(client.authProvider, bookmarkUri)
                    )
                }
            }
        }
    }
}
