package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsRepostRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bsky_done_unrepost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class DeleteRepostCoroutine(
    private val accountIdWIN: AccountIdWIN,
    private val viewModel: BsTimelineViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke(): Boolean {
        val repo = BsRepostRepository(accountIdWIN, viewModel.logger)
        // The viewer's repost reference is asserted non-null: a post this account has not reposted
        // throws here, before any message or reload.
        repo.deleteRepost(status.post.viewer?.repost!!)
        viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.bsky_done_unrepost))
        // Half-second pause before re-fetching so the reload can reflect the removed repost.
        delay(500L)
        return viewModel.reloadStatusIn(status)
    }
}
