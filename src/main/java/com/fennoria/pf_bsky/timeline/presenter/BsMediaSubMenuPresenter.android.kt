/*
 * Bridges Bluesky timeline menu actions to the Android fragment layer for saving media and opening
 * thumbnail settings dialogs. Each function casts the pager view model to
 * AndroidPagerFragmentViewModel, silently returns if that fails, and then works inside
 * withFragment. Saving acts only when the fragment is a BsTimelineFragment. The dialog functions
 * need the fragment's activity, resolve ConfigProvider through Koin, and pass a callback that
 * refreshes every tab.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.config_api.ConfigProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

fun saveMediaWithCheck(status: FeedDefsFeedViewPost, index: Int, isVideo: Boolean, model: BsTimelineViewModel) {
    val vm = model.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    vm.withFragment { impl: PagerFragmentImpl ->
        if (impl is BsTimelineFragment) {
            if (isVideo) {
                val videoView = BsRenderMediaUtil.collectVideoView(status)
                // Videos are saved from the playlist URL, so a post with no video view or no
                // playlist is skipped.
                val url = videoView?.playlist ?: return@withFragment
                impl.saveVideoWithCheck(status, url)
            } else {
                val mediaList = BsRenderMediaUtil.collectRenderMediaEntities(status) ?: return@withFragment
                // Bounds guard: for example, index 2 with two media items (size 2) saves nothing
                // instead of throwing.
                if (index < mediaList.size) {
                    impl.saveImageWithCheck(mediaList[index], status, index)
                }
            }
        }
    }
}

fun showMultiThumbnailSizeConfigDialog(model: BsTimelineViewModel) {
    val vm = model.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    vm.withFragment { impl: PagerFragmentImpl ->
        val activity = impl.activity ?: return@withFragment
        // A throwaway KoinComponent lets this top-level function resolve ConfigProvider through
        // the inject delegate.
        val configProvider: ConfigProvider = object : KoinComponent {
            val provider: ConfigProvider by inject()
        }.provider
        // The lambda handed to the dialog calls updateAllTabs so open tabs can pick up the changed
        // thumbnail setting.
        configProvider.showMultiThumbnailSizeConfigDialog(activity) { impl.pagerFragmentViewModel.updateAllTabs() }
    }
}

fun showSingleThumbnailSizeConfigDialog(model: BsTimelineViewModel) {
    val vm = model.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    vm.withFragment { impl: PagerFragmentImpl ->
        val activity = impl.activity ?: return@withFragment
        val configProvider: ConfigProvider = object : KoinComponent {
            val provider: ConfigProvider by inject()
        }.provider
        configProvider.showSingleThumbnailSizeConfigDialog(activity) { impl.pagerFragmentViewModel.updateAllTabs() }
    }
}

fun showThumbnailLayoutConfigDialog(model: BsTimelineViewModel) {
    val vm = model.pagerFragmentViewModel as? AndroidPagerFragmentViewModel ?: return
    vm.withFragment { impl: PagerFragmentImpl ->
        val activity = impl.activity ?: return@withFragment
        val configProvider: ConfigProvider = object : KoinComponent {
            val provider: ConfigProvider by inject()
        }.provider
        configProvider.showThumbnailLayoutConfigDialog(activity) { impl.pagerFragmentViewModel.updateAllTabs() }
    }
}
