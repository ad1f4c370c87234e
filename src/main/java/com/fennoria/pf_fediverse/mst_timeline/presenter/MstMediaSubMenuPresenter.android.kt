/*
 * Routes two media-menu actions from the timeline view model to the Android fragment, acting only
 * when the pager view model is the Android variant.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.config_api.ConfigProvider
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

fun saveMediaWithCheck(status: Status, mediaUrl: String, model: MstTimelineViewModel) {
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    // On any other pager view model, or a fragment of another type, the call does nothing.
    if (pagerFragmentViewModel is AndroidPagerFragmentViewModel) {
        pagerFragmentViewModel.withFragment { fragment ->
            if (fragment is MstTimelineFragment2) {
                fragment.saveImageOrVideoWithCheck(mediaUrl, status)
            }
        }
    }
}

fun showThumbnailLayoutConfigDialog(model: MstTimelineViewModel) {
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    if (pagerFragmentViewModel !is AndroidPagerFragmentViewModel) return
    pagerFragmentViewModel.withFragment { fragment ->
        val activity = fragment.activity ?: return@withFragment
        // An anonymous KoinComponent lets this top-level function inject the ConfigProvider
        // lazily.
        val configProvider = object : KoinComponent {
            val provider: ConfigProvider by inject()
        }
        configProvider.provider.showThumbnailLayoutConfigDialog(
            activity
        ) {
            // refresh all tabs so the new thumbnail layout is applied
            fragment.pagerFragmentViewModel.updateAllTabs()
        }
    }
}
