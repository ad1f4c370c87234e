/*
 * Opens the design configuration dialog on the timeline's fragment and hands it a callback that
 * refreshes every tab.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter

/**
 * The pager fragment view model must be the Android implementation, or the cast throws
 * ClassCastException.
 */
fun showDesignConfigDialogPresenter(
    viewModel: MstTimelineViewModel,
) {
    (viewModel.pagerFragmentViewModel as AndroidPagerFragmentViewModel).withFragment { f ->
        ShowDesignConfigDialogPresenter(f).show {
            f.pagerFragmentViewModel.updateAllTabs()
        }
    }
}
