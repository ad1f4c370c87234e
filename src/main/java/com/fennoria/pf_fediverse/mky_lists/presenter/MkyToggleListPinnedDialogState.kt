package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel
import fw.w_2

/**
 * Captures which list the unpin confirmation is about and the view model that will unpin it.
 */
data class MkyToggleListPinnedDialogState(
    val list: w_2,
    val viewModel: MkyListsViewModel,
)
