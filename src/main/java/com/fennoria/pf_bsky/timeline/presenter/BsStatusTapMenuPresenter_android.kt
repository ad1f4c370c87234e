/*
 * Opens a post's media on Android by handing the URL, the entity list and the post to the
 * fragment's media URL presenter through the Bluesky wrapper.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.RenderMediaEntity
import com.fennoria.pf_bsky.MediaUrlPresenterBlueskyWrapper
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * The pager view model must be an AndroidPagerFragmentViewModel, since the cast throws otherwise.
 * The work runs inside the withFragment callback.
 */
fun openMediaForBluesky(
    model: BsTimelineViewModel,
    mediaUrl: String,
    mediaEntities: List<RenderMediaEntity>,
    status: FeedDefsFeedViewPost,
    index: Int
) {
    (model.pagerFragmentViewModel as AndroidPagerFragmentViewModel).withFragment { fragment ->
        MediaUrlPresenterBlueskyWrapper(fragment.mediaUrlPresenter)
            .openMediaForBluesky(
                fragment.requireActivity(),
                fragment,
                mediaUrl,
                mediaEntities,
                status
            )
    }
}
