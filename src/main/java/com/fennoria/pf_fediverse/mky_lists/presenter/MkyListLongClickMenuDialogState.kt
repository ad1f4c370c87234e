package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel

/**
 * Captures which list the long-click menu is about and the view model that its actions go to.
 */
data class MkyListLongClickMenuDialogState(
    val list: misskey4j.entity.List,
    val viewModel: MkyListsViewModel,
)
