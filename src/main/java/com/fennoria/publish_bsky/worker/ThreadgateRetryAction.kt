/*
 * Wraps ThreadgateAction in Bsky4JUtil2.executeWithAutoRefresh for the given account, and the
 * helper supplies the BlueskyClient. Each run of the block builds a new ThreadgateAction from the
 * same create-post response and ThreadgateValue, then returns the threadgate response.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_bsky.model.ThreadgateValue
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.share.Response

internal class ThreadgateRetryAction(
    private val accountIdWIN: AccountIdWIN,
    private val worker: BlueskyPostWorker,
    private val response: Response<FeedPostResponse>,
    private val value: ThreadgateValue,
) {

    // threadgate をリトライ付きで実行する
    suspend operator fun invoke(): Response<FeedThreadgateResponse> {
        return Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, worker.logger) { client ->
            ThreadgateAction(response, value).invoke(client)
        }
    }
}
