/*
 * Pairs the post whose menu was requested with the view model that its menu actions call.
 */
package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal data class BsRepostedUsersOrQuotedPostsSelectMenuDialogState(
    val status: FeedDefsFeedViewPost,
    val viewModel: BsTimelineViewModel,
)
