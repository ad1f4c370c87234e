package com.fennoria.pf_fediverse

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.PagerFragmentViewModel

/**
 * A search pane kept as a tab: a search pane with a saved search name on the home deck.
 */
fun PagerFragmentViewModel.isPinnedSearchTab(mainViewModel: MainViewModel): Boolean =
    mainViewModel.isHomeOrFilteredHome &&
        (paneType == PaneType.MST_SEARCH || paneType == PaneType.MKY_SEARCH) &&
        paneInfo.param.searchName != null
