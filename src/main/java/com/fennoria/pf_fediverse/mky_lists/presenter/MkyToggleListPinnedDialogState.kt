/*
 * Pairs the list awaiting unpin confirmation with the view model that will unpin it.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel

data class MkyToggleListPinnedDialogState(
    val list: misskey4j.entity.List,
    val viewModel: MkyListsViewModel,
)
