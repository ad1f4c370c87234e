package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel

import fw.w_2

/**
 * Holds the list whose debug menu is open and its view model.
 */
internal data class MkyListDebugMenuDialogState(
    val list: w_2,
    val viewModel: MkyListsViewModel,
)
