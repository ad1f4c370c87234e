/*
 * Pairs a list with a separate display name as one immutable value.
 */
package com.fennoria.pf_bsky.lists.presenter

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

data class BsToggleListPinnedDialogState(
    val list: GraphDefsListView,
    val listName: String,
)
