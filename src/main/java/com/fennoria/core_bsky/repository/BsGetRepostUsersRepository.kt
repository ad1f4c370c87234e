/*
 * Fetches one page of the accounts that reposted a post from the Bluesky getRepostedBy endpoint
 * and returns the parsed response. The call moves to the network coroutine context, is wrapped in
 * LastBlueskyRequestDelegate's profiling under the "/b/getRepostedBy" key, and is then run by
 * Bsky4JUtil2.executeWithAutoRefresh for this account. Nothing is cached, so every call goes to
 * the API.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetRepostedByRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetRepostedByResponse

/**
 * リポストユーザ取得
 */
class BsGetRepostUsersRepository(private val accountIdWIN: AccountIdWIN, private val logger: MyLogger) {

    /**
     * The limit and cursor are copied unchanged into the request, so paging is left to the caller,
     * who passes back the cursor from an earlier response.
     */
    suspend fun loadAsync(
        postUri: String,
        limit: Int? = null,
        cursor: String? = null,
    ): FeedGetRepostedByResponse {
        logger.dd { "load from API" }
        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getRepostedBy", "getRepostedBy") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                    logger.dd { "uri[$postUri]" }
                    it.bluesky.feed().getRepostedBy(
                        FeedGetRepostedByRequest(it.authProvider).apply {
                            this.uri = postUri
                            this.limit = limit
                            this.cursor = cursor
                        }
                    ).data
                }
            }
        }
    }
}
