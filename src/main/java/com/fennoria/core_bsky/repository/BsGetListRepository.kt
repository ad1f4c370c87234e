/*
 * Fetches one page of a Bluesky list's contents by list URI and returns the kbsky response without
 * mapping it. The call follows the same layering as the other repositories: network context, a
 * LastBlueskyRequestDelegate tagged "/b/getList", then Bsky4JUtil2.executeWithAutoRefresh, which
 * supplies the client for the stored account.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListResponse

/**
 * Only the account id and logger are held; each call builds a new delegate, so nothing carries
 * over between calls.
 */
class BsGetListRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    suspend fun loadAsync(
        listUri: String,
        limit: Int? = null,
        cursor: String? = null,
    ): GraphGetListResponse {
        logger.dd { "load from API" }
        return CoroutineUtil2.withNetworkContext {
            LastBlueskyRequestDelegate(logger).withProfile("/b/getList", "getList") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    logger.dd { "uri[$listUri]" }
                    val resource = client.bluesky.graph()
                    resource.getList(
                        GraphGetListRequest(client.authProvider).also {
                            // The URI goes into the request's list field. A null limit or cursor
                            // is passed through as null, and a cursor from an earlier response
                            // continues paging.
                            it.list = listUri
                            it.limit = limit
                            it.cursor = cursor
                        }
                    ).data
                }
            }
        }
    }
}
