/*
 * Pairs a list with the lists view model for the debug menu dialog.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter

import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel
import torvanix.api.entity.MstList

internal data class MstListDebugMenuDialogState(
    val list: MstList,
    val viewModel: MstListsViewModel
)
