package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsRepostRepository
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.getString as resolveString
import resources.Res.string as ProviderRegistry2
import resources.repostDone
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

internal suspend fun BsTimelineViewModel.repostAndReload(
    accountIdWIN: AccountIdWIN,
    status: FeedDefsFeedViewPost
): Boolean {
    val bsReportRepository = BsRepostRepository(accountIdWIN, logger)
    // The served kbsky (0.3.0) reads no cid or uri for a repost reason, so the repost that the
    // entry came through is not sent.
    val originCid: String? = null
    val originUri: String? = null
    // Both post cid and uri must be non-null or this throws.
    bsReportRepository.repost(status.post.cid!!, status.post.uri!!, originCid, originUri)
    pagerFragmentViewModel.showSnackbarOrToast(resolveString(ProviderRegistry2.repostDone))

    // short pause before reloading the reposted status
    delay(500)

    // The result of reloading the status becomes this method's result.
    return reloadStatusIn(status)
}
