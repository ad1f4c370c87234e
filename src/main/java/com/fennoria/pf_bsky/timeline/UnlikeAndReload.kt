/*
 * Removes a like from a post, tells the user, then reloads that post so the list shows the change.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsLikeRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal suspend fun BsTimelineFragmentViewModel.unlikeAndReload(
    accountIdWIN: AccountIdWIN,
    status: FeedDefsFeedViewPost
): Boolean {
    // The like reference is read from the viewer state and may be null; it is passed on as it is.
    BsLikeRepository(accountIdWIN, logger).unlike(status.post.viewer?.like)
    pagerFragmentViewModel.showSnackbarOrToast(R.string.destroyed_favorite_message_like)
    delay(500) // 少し待ってから最新状態を再取得する
    // The Boolean from reloadStatusIn goes straight back to the caller.
    return reloadStatusIn(status)
}
