/*
 * Bundles a timeline post, an index and the timeline view model for a media context menu dialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

data class BsMediaContextMenuDialogState(
    val status: FeedDefsFeedViewPost,
    val index: Int,
    val viewModel: BsTimelineViewModel,
)
