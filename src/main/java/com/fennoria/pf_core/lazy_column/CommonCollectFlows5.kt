package com.fennoria.pf_core.lazy_column

import com.fennoria.pf_core.AndroidPagerFragmentViewModel

internal suspend fun LazyColumnFragmentDelegate.commonCollectFlows5(
    pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    page: Int
) {
    // Runs once and does not collect any flow, unlike its sibling functions.
    logger.dd { "snackbarOrToast" }
    // Nothing is shown when the fragment has no FennoRia activity attached.
    pagerFragment.fennoRiaActivity?.showSnackbarOrToast(
        pagerFragmentViewModel.tabAccountIdWIN,
        page
    )
}
