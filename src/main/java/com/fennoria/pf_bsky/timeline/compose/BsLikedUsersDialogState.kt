/*
 * Pairs one feed post with a timeline view model as a single value.
 */
package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Equality and hashing come from both fields.
 */
data class BsLikedUsersDialogState(
    val status: FeedDefsFeedViewPost,
    val viewModel: BsTimelineViewModel
)
