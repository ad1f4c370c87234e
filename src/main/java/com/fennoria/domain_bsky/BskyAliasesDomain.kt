/*
 * Holds extension helpers over kbsky feed models: a string key for timeline items, a shortcut to a
 * post's record, and checks on the item's reason.
 */
package com.fennoria.domain_bsky

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsReasonPin
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsReasonRepost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

/**
 * Reposts append the reposter's DID and pins append _pinned, so one post gets distinct keys in
 * each form; for example, cid abc reposted by did:plc:x gives abc_did:plc:x. A plain post with a
 * null cid gives an empty key.
 */
fun getKey(status: FeedDefsFeedViewPost): String =
    when {
        status.isRepost -> "${status.post.cid}_${status.reason?.asReasonRepost?.by?.did}"
        status.isPinned -> "${status.post.cid}_pinned"
        else -> status.post.cid ?: ""
    }

val FeedDefsPostView.toFeedPost: FeedPost? get() {
    return this.record?.asFeedPost
}

val FeedDefsFeedViewPost.isRepost: Boolean
    get() = this.reason is FeedDefsReasonRepost

val FeedDefsFeedViewPost.isPinned: Boolean
    get() = this.reason is FeedDefsReasonPin
