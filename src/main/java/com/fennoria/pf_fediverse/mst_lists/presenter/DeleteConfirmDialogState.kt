/*
 * Holds the list awaiting delete confirmation together with the lists view model.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import torvanix.api.entity.MstList

data class DeleteConfirmDialogState(
    val list: MstList,
    val viewModel: MstListsViewModel
)
