/*
 * Holds which list, and its view model, the debug menu dialog shows.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter

import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel


internal data class MkyListDebugMenuDialogState(
    val list: misskey4j.entity.List,
    val viewModel: MkyListsViewModel,
)
