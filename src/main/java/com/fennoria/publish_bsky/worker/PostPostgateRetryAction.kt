/*
 * Wraps PostPostgateAction in Bsky4JUtil2.executeWithAutoRefresh for the given account, which
 * gives the BlueskyClient to the block. Each run of the block builds a fresh PostPostgateAction
 * from the same create-post response.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateResponse
import work.socialhub.kbsky.api.entity.share.Response

internal class PostPostgateRetryAction(
    private val accountIdWIN: AccountIdWIN,
    private val worker: BlueskyPostWorker,
    private val response: Response<FeedPostResponse>,
) {

    // postgate をリトライ付きで実行する
    suspend operator fun invoke(): Response<FeedPostgateResponse> {
        return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, worker.logger) { client ->
            PostPostgateAction(response).invoke(client)
        }
    }
}
