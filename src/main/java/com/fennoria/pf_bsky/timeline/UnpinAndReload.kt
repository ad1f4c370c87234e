/*
 * Unpins the account's pinned post, shows a confirmation, waits, then reloads the given post; on a
 * user-posts pane it also reloads the top posts.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.pf_bsky.timeline.repository.BsPinRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal suspend fun BsTimelineFragmentViewModel.unpinAndReload(accountIdWIN: AccountIdWIN, status: FeedDefsFeedViewPost) {
    // unpin takes no post argument, so status is used only for the reload below.
    BsPinRepository(accountIdWIN, logger).unpin()
    pagerFragmentViewModel.showSnackbarOrToast(R.string.unpinned_post)
    delay(500) // 少し待ってから最新状態を再取得する
    reloadStatusIn(status)
    // Other pane types skip this step.
    if (pagerFragmentViewModel.paneType == PaneType.BS_USER_POSTS) {
        reloadTopPostsKeepPos()
    }
}
