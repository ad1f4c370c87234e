/*
 * Extension functions on kbsky feed items that classify an item by its reason and build a string
 * key from the post CID.
 */
package com.fennoria.domain_bsky

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsReasonPin
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsReasonRepost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

fun FeedDefsFeedViewPost.getKey(): String {
    return when {
        isRepost() -> {
            // Appending the reposter's DID gives each repost of one post its own key, distinct
            // from the plain post and its pinned form.
            post.cid + "_" + reason?.asReasonRepost?.by?.did
        }
        isPinned() -> {
            post.cid + "_pinned"
        }
        else -> {
            (post.cid ?: "")
        }
    }
}

fun FeedDefsFeedViewPost.isPinned(): Boolean {
    return reason.let { it is FeedDefsReasonPin }
}

fun FeedDefsFeedViewPost.isRepost(): Boolean{
    return reason.let { it is FeedDefsReasonRepost }
}
