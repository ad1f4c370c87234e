/*
 * Pairs the long-clicked list with the lists view model for its menu dialog.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import torvanix.api.entity.MstList

data class ListLongClickMenuDialogState(
    val list: MstList,
    val viewModel: MstListsViewModel
)
