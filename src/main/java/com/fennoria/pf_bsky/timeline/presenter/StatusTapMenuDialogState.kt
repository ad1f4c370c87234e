/*
 * Pairs a post with its timeline view model as value-equal state for the tap menu dialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

data class StatusTapMenuDialogState(
        val status: FeedDefsFeedViewPost,
        val viewModel: BsTimelineViewModel
)
