/*
 * Pairs a Misskey list with the lists view model for delete confirmation.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel


data class MkyDeleteConfirmDialogState(
    val list: misskey4j.entity.List,
    val viewModel: MkyListsViewModel,
)
