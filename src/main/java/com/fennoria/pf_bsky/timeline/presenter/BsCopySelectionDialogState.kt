package com.fennoria.pf_bsky.timeline.presenter

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Bluesky用コピー選択ダイアログ状態
 */
data class BsCopySelectionDialogState(
    val status: FeedDefsFeedViewPost,
)
