/*
 * Likes a post, shows a confirmation message, waits, then returns the result of reloading that
 * post through the view model.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsLikeRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class LikeAction(
    private val accountIdWIN: AccountIdWIN,
    private val model: BsTimelineFragmentViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke(): Boolean {
        val repository = BsLikeRepository(accountIdWIN, model.logger)
        // Both non-null assertions throw before any request if the post lacks a cid or uri, so no
        // message is shown and no reload happens.
        repository.like(cid = status.post.cid!!, uri = status.post.uri!!)
        model.pagerFragmentViewModel.showSnackbarOrToast(R.string.created_favorite_message_like)
        // 少し待ってから再読込する
        delay(500)
        return model.reloadStatusIn(status)
    }
}
