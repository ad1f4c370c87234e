package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel

import fw.w_2

/**
 * Holds the list awaiting delete confirmation and the view model that acts on it.
 */
data class MkyDeleteConfirmDialogState(
    val list: w_2,
    val viewModel: MkyListsViewModel,
)
