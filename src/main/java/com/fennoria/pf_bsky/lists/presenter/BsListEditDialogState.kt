/*
 * Holds the list, view model and account an open list edit dialog is built from; list may be null.
 */
package com.fennoria.pf_bsky.lists.presenter

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.lists.BsListsViewModel
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

data class BsListEditDialogState(
    val list: GraphDefsListView?,
    val viewModel: BsListsViewModel,
    val accountIdWIN: AccountIdWIN,
)
