/*
 * Immutable value that pairs a feed view post with a BsTimelineViewModel, with data-class
 * equality.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal data class SearchAroundPostsDialogState(
    val status: FeedDefsFeedViewPost,
    val viewModel: BsTimelineViewModel
)
