/*
 * Holds a mutable, nullable list of Bluesky list views, starting as null.
 */
package com.fennoria.pf_bsky.timeline.usecase

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class ListInfoForBluesky {
    var lastLoadedList: ArrayList<GraphDefsListView>? = null
}
