/*
 * Pairs the reposted post with the view model that loads its reposters and handles clicks.
 */
package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

data class BsRepostedUsersDialogState(
    val status: FeedDefsFeedViewPost,
    val viewModel: BsTimelineViewModel,
)
