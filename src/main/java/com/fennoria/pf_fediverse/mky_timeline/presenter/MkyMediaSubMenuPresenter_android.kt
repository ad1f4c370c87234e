/*
 * Route media sub-menu actions from a timeline view model to its hosting fragment: each function
 * casts the pager view model to the Android type, returns silently if the cast fails, and does its
 * work inside withFragment.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.config_api.ConfigProvider
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.Note
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun saveMediaWithCheck(
    note: Note,
    mediaUrl: String,
    index: Int,
    viewModel: MkyTimelineViewModel
) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    pagerFragmentViewModel.withFragment { fragment ->
        if (fragment is MkyTimelineFragment2) {
            // Only MkyTimelineFragment2 saves media; for any other fragment type this does
            // nothing.
            fragment.saveImageOrVideoWithCheck(mediaUrl, note, index)
        }
    }
}

fun showThumbnailLayoutConfigDialog(viewModel: MkyTimelineViewModel) {
    val pagerFragmentViewModel = viewModel.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    pagerFragmentViewModel.withFragment { fragment ->
        val context = fragment.activity ?: return@withFragment
        // Resolves the ConfigProvider through Koin
        val configProvider = object : KoinComponent {
            // Lazy Koin delegate, so the lookup happens when provider is first read on the next
            // line.
            val provider: ConfigProvider by inject()
        }
        configProvider.provider.showThumbnailLayoutConfigDialog(context) {
            // When the dialog invokes its callback, every tab is refreshed through the fragment's
            // own pager view model.
            fragment.pagerFragmentViewModel.updateAllTabs()
        }
    }
}
