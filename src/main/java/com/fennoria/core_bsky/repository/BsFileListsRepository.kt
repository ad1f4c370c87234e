/*
 * Fetches the lists created by one owner DID for one account and supplies them to
 * AbstractCacheFileRepository2, with a per-owner JSON cache file, a parser through
 * BlueskyObjectFactory and loadJsonFromAPI as the network loader. The API call runs inside
 * Stats.useNetworkConnection and a LastBlueskyRequestDelegate profile, and the raw JSON is passed
 * back out through a captured variable.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse

class BsFileListsRepository(
    private val accountIdWIN: AccountIdWIN,
    private val ownerDid: String,
    logger: MyLogger,
) : AbstractCacheFileRepository2<GraphGetListsResponse>(
    logger,
) {
    /**
     * There is one file per owner DID under the account, such as bs_lists_<ownerDid>.json, and it
     * expires after 86400 seconds.
     */
    override val store =
        AccountCacheFileDataStore2(
            accountIdWIN.accountId,
            "bs_lists_$ownerDid.json",
            cacheFileExpirationLimitSec = 24 * 60 * 60L
        )

    override fun createObject(json: String): GraphGetListsResponse {
        return BlueskyObjectFactory(logger).createGraphGetListsResponse(json)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            var lastBlueskyRequest = LastBlueskyRequestDelegate(logger)
            lastBlueskyRequest.withProfile("/b/getLists", "getLists") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val request =
                        GraphGetListsRequest(
                            client.authProvider,
                        )
                    request.actor = ownerDid
                    // No cursor is set, so a single request returns at most 50 lists.
                    request.limit = 50
                    val response = client.bluesky.graph().getLists(request)
                    val data = response.data
                    // Captured here so the JSON leaves both wrapping lambdas and is returned
                    // below.
                    jsonText = response.json
                }
            }
        }
        return jsonText
    }
}
