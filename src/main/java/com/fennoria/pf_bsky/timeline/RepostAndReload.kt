/*
 * Reposts a post, shows the reposted notice, waits 500 ms, then reloads that post and returns
 * whether the reload succeeded.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsRepostRepository
import com.fennoria.public_resource.R
import kotlinx.coroutines.delay
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * The post's cid and uri must be non-null; otherwise the !! operators throw before any repost is
 * sent.
 */
suspend fun BsTimelineFragmentViewModel.repostAndReload(
    accountIdWIN: AccountIdWIN,
    status: FeedDefsFeedViewPost
): Boolean {
    // リポストを実行する
    BsRepostRepository(accountIdWIN, logger).repost(status.post.cid!!, status.post.uri!!)

    // 通知を表示して更新
    pagerFragmentViewModel.showSnackbarOrToast(R.string.reposted_message)
    delay(500)
    return reloadStatusIn(status)
}
