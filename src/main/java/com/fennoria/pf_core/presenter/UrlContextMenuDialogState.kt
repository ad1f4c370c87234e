/*
 * Holds the URL and callbacks needed to show one URL context-menu dialog.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.pf_api.PagerFragmentViewModel

data class UrlContextMenuDialogState(
    val url: String,
    val pagerFragmentViewModel: PagerFragmentViewModel,
    val showSearch: (String) -> Unit,
)
