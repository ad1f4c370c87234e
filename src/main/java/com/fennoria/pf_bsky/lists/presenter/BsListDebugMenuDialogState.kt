/*
 * Holds the list and view model that an open debug menu dialog is built from.
 */
package com.fennoria.pf_bsky.lists.presenter

import com.fennoria.pf_bsky.lists.BsListsViewModel
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

internal data class BsListDebugMenuDialogState(
    val list: GraphDefsListView,
    val viewModel: BsListsViewModel,
)
