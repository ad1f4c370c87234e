/*
 * Holds the list awaiting unpin confirmation and the view model that will unpin it.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import torvanix.api.entity.MstList

internal data class ToggleListPinnedDialogState(
    val list: MstList,
    val viewModel: MstListsViewModel,
)
