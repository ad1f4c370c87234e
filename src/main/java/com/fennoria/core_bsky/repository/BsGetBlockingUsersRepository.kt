/*
 * Fetches one page of the accounts that the given account blocks, with no caching. loadAsync runs
 * the call in the network coroutine context, wraps it in request profiling and retries through the
 * automatic token refresh helper. It returns the parsed response directly.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetBlocksRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetBlocksResponse

class BsGetBlockingUsersRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {

    /**
     * Leaving both null sends no limit and no cursor, which asks for the first page at the
     * server's default size. To get the next page, pass back the cursor from the previous
     * response.
     */
    suspend fun loadAsync(
        limit: Int? = null,
        cursor: String? = null,
    ): GraphGetBlocksResponse {
        logger.dd { "load from API" }

        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getBlocks", "getBlocks") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "start, limit[$limit], cursor[$cursor]" }
                    val apiResponse = client.bluesky.graph().getBlocks(
                        GraphGetBlocksRequest(client.authProvider).apply {
                            this.limit = limit
                            this.cursor = cursor
                        }
                    )
                    // The lambda's last expression becomes the value passed out through each
                    // wrapper to the caller.
                    val response = apiResponse.data
                    response
                }
            }
        }
    }
}
