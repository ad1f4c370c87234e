/*
 * List entry for a Bluesky profile, identified by its DID, that stores the profile in
 * BlueskyDBCache.sDidToUserCache under the entry id instead of holding it.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_bsky.BlueskyDBCache
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView

class BsUserListData : ListData {
    constructor(view: ActorDefsProfileView) : super(Type.BS_USER, DataId(view.did)) {
        BlueskyDBCache.sDidToUserCache.put(
            id,
            view
        )
    }

    /**
     * A null view creates the entry and leaves the cache unchanged.
     */
    constructor(id: DataId, view: ActorDefsProfileView?) : super(Type.BS_USER, id) {
        view?.let {
            BlueskyDBCache.sDidToUserCache.put(
                this.id,
                it
            )
        }
    }

    override val idAsLong: Long get() {
        return 0
    }

    override fun toString(): String {
        return "BsUserListData(id=${id})"
    }
}
