/*
 * Pairs the post and the timeline view model that a debug menu dialog is opened for.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal
data class BsStatusDebugMenuDialogState(
    val status: FeedDefsFeedViewPost,
    val viewModel: BsTimelineViewModel,
)
