/*
 * Bookmarks one timeline entry for the account, shows a done message, waits a second and returns
 * whatever the view model's reload of that entry returns.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsBookmarkRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bsky_done_add_bookmark
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class AddBookmarkCoroutine(
    private val accountIdWIN: AccountIdWIN,
    private val viewModel: BsTimelineViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke(): Boolean {
        val repo = BsBookmarkRepository(accountIdWIN, viewModel.logger)
        // The post's cid and uri are both asserted non-null, so a post lacking either throws
        // before any message or reload.
        repo.bookmark(status.post.cid!!, status.post.uri!!)
        viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.bsky_done_add_bookmark))
        delay(1000L)
        return viewModel.reloadStatusIn(status)
    }
}
