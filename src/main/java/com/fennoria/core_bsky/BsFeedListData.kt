/*
 * Wraps a BsFeed as a BS_FEED list item and stores the feed in the shared BlueskyDBCache under
 * that item's id, so the id can later find it.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.domain_bsky.BsFeed

/**
 * Bluesky フィード用の ListData
 */
class BsFeedListData : ListData {
    /**
     * The id joins the type name and the cid, so a feed of type X with cid abc gets the id X_abc.
     */
    constructor(bsFeed: BsFeed) : super(ListData.Type.BS_FEED, DataId("${bsFeed.type.name}_${bsFeed.cid}")) {
        BlueskyDBCache.sBsFeedCache.put(id, bsFeed)
    }

    constructor(id: DataId, bsFeed: BsFeed?) : super(ListData.Type.BS_FEED, id) {
        if (bsFeed != null) {
            BlueskyDBCache.sBsFeedCache.put(this.id, bsFeed)
        }
    }

    /**
     * Always 0; items are keyed by DataId.
     */
    override val idAsLong: Long get() = 0

    override fun toString(): String {
        return "BsFeedListData(id=${id})"
    }
}
