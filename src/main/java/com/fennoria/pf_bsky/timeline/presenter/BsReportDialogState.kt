package com.fennoria.pf_bsky.timeline.presenter

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Bluesky通報ダイアログの表示状態
 */
data class BsReportDialogState(
    val targetUser: ActorDefsProfileViewBasic? = null,
    val targetPost: FeedDefsFeedViewPost? = null
)
