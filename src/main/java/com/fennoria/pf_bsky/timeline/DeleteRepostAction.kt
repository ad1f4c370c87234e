/*
 * Removes the viewer's repost of a post, shows a message, waits, then returns the result of
 * reloading that post through the view model.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsRepostRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class DeleteRepostAction(
    private val accountIdWIN: AccountIdWIN,
    private val model: BsTimelineFragmentViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke(): Boolean {
        val repository = BsRepostRepository(accountIdWIN, model.logger)
        // The repost reference is passed on as it is, null included, when the viewer state is
        // absent.
        repository.deleteRepost(status.post.viewer?.repost)
        model.pagerFragmentViewModel.showSnackbarOrToast(R.string.removed_repost_message)
        // 少し待ってから再読込する
        delay(500)
        return model.reloadStatusIn(status)
    }
}
