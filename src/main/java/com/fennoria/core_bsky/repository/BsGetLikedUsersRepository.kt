/*
 * Fetches one page of the accounts that liked a given post from Bluesky and returns the kbsky
 * response as is. The single suspend method moves onto a network context, wraps the call in
 * LastBlueskyRequestDelegate labelled with the endpoint, and runs it through
 * Bsky4JUtil2.executeWithAutoRefresh for the stored account, which supplies the client.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetLikesRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetLikesResponse

/**
 * いいねしたユーザー一覧を取得する
 */
class BsGetLikedUsersRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    /**
     * limit and cursor default to null and are copied onto the request unchanged; to page forward,
     * pass the cursor from a previous response.
     */
    suspend fun loadAsync(
        postUri: String,
        limit: Int? = null,
        cursor: String? = null,
    ): FeedGetLikesResponse {
        logger.dd { "load from API" }
        // The layers nest as network context, then the labelled delegate, then the account-bound
        // execution, so the delegate wraps the whole API call.
        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getLikes", "getLikes") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "uri[$postUri]" }
                    val resource = client.bluesky.feed()
                    resource.getLikes(
                        FeedGetLikesRequest(client.authProvider).also {
                            it.uri = postUri
                            it.limit = limit
                            it.cursor = cursor
                        }
                    ).data
                }
            }
        }
    }
}
