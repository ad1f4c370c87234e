package com.fennoria.pf_fediverse

import com.fennoria.core.api.MainViewModel
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.PagerFragmentViewModel

/**
 * True only on a home or filtered-home screen, for a Twitter, Mastodon or Misskey search pane that
 * has a saved search name: search panes pinned as tabs, whose rows the Compose timelines load from
 * the DB.
 */
fun PagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel: MainViewModel): Boolean =
    mainActivityViewModel.isHomeOrFilteredHome &&
        (paneType == PaneType.TW_SEARCH || paneType == PaneType.MST_SEARCH || paneType == PaneType.MKY_SEARCH) &&
        paneInfo.param.searchName != null
