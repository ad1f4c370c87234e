package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsLikeRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.core_util_done_like
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal class LikeCoroutine(
    private val accountIdWIN: AccountIdWIN,
    private val viewModel: BsTimelineViewModel,
    private val status: FeedDefsFeedViewPost,
) {
    suspend operator fun invoke(): Boolean {
        val repo = BsLikeRepository(accountIdWIN, viewModel.logger)
        // The repost that the entry came through is not sent: the served kbsky (0.3.0) reads no cid
        // or uri for a repost reason, so both are null.
        repo.like(status.post.cid!!, status.post.uri!!, null, null)
        viewModel.pagerFragmentViewModel.showSnackbarOrToast(getString(Res.string.core_util_done_like))
        // Half-second pause before reloading; the Boolean from reloadStatusIn is returned to the
        // caller.
        delay(500L)
        return viewModel.reloadStatusIn(status)
    }
}
