package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.presenter.ShowDesignConfigDialogPresenter

/**
 * Opens the design settings dialog; it assumes the pager view model is always the Android
 * implementation, so the cast throws otherwise.
 */
internal fun showDesignConfigDialogPresenter(viewModel: MkyTimelineViewModel) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    (pagerFragmentViewModel as AndroidPagerFragmentViewModel).withFragment { fragment ->
        // ダイアログで設定を変更してもらう
        val presenter = ShowDesignConfigDialogPresenter(fragment)
        // The callback runs after the dialog changes settings, and every tab is refreshed so the
        // new design applies everywhere, not only to this timeline.
        presenter.show {
            // 全タブを更新する
            fragment.pagerFragmentViewModel.updateAllTabs()
        }
    }
}
