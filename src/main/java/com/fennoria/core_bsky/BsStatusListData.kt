/*
 * List entry for a Bluesky post that holds only its key and pinned flag, while the post itself is
 * put into BlueskyDBCache.sBsKeyToStatusCache under the entry's id. isStatusLoaded reports whether
 * that cache still holds the post.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.isPinned
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsStatusListData : ListData {
    override var pinnedTweet = false

    /**
     * The id comes from getKey(post), so the entry id and the cache key are the same value.
     */
    constructor(post: FeedDefsFeedViewPost) : super(Type.BS_STATUS, DataId(com.fennoria.domain_bsky.getKey(post))) {
        setup(post)
    }

    /**
     * With a null post nothing is cached and pinnedTweet stays false until set.
     */
    constructor(id: DataId, post: FeedDefsFeedViewPost?) : super(Type.BS_STATUS, id) {
        post?.let {
            setup(it)
        }
    }

    private fun setup(post: FeedDefsFeedViewPost) {
        BlueskyDBCache.sBsKeyToStatusCache.put(id, post)
        pinnedTweet = post.isPinned
    }

    override val idAsLong: Long get() {
        return 0
    }

    val isStatusLoaded: Boolean
        get() = BlueskyDBCache.sBsKeyToStatusCache[id] != null

    /**
     * Returns this so the flag can be set in the same expression as construction.
     */
    fun pinnedTweet(pinnedTweet: Boolean): BsStatusListData {
        this.pinnedTweet = pinnedTweet
        return this
    }

    override fun toString(): String {
        return "BsStatusListData(id=${id})"
    }
}
