package com.fennoria.domain_bsky

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView

data class BsFeed(
    val cid: String,
    val feed: FeedDefsGeneratorView,
    val type: Type,
) {
    enum class Type { Saved, Pinned, Normal }
    val url: String
        get() {
            return getFeedUrl(feed.uri ?: "")
        }

    companion object {
        fun getFeedUrl(uri: String): String {
            //          "at://did:plc:xxxx/app.bsky.feed.generator/whats-hot"
            // →        "https://bsky.app/profile/did:plc:xxxx/feed/whats-hot"
            val after = uri.substringAfter("at://")
            val before = after.substringBefore("/")
            // Takes the final path segment, e.g. "whats-hot"; the rkey must be last.
            val last = uri.substringAfterLast("/")
            return "https://bsky.app/profile/$before/feed/$last"
        }
    }
}
