/*
 * Opens the design settings dialog from a timeline view model through its pager fragment, and
 * refreshes every tab once the dialog reports an update.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter

fun showDesignConfigDialogPresenter(viewModel: BsTimelineViewModel) {
    // The cast throws ClassCastException if the view model is not an
    // AndroidPagerFragmentViewModel.
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel as AndroidPagerFragmentViewModel
    pagerFragmentViewModel.withFragment { pagerFragmentImpl ->
        val presenter = ShowDesignConfigDialogPresenter(pagerFragmentImpl)
        presenter.show(
            onUpdated = {
                pagerFragmentImpl.pagerFragmentViewModel.updateAllTabs()
            },
        )
    }
}
