/*
 * Fetches the detailed labeler service views for a fixed set of labeler DIDs for one account and
 * supplies them to AbstractCacheFileRepository2 as a cached JSON file. The base class gets the
 * store, a parser from JSON through BlueskyObjectFactory, and loadJsonFromAPI for fresh data.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.labeler.LabelerGetServicesRequest
import work.socialhub.kbsky.api.entity.app.bsky.labeler.LabelerGetServicesResponse

class BsFileLabelerGetServicesDetailedRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    internal val acceptLabelerDids: List<String>,
) : AbstractCacheFileRepository2<LabelerGetServicesResponse>(
    logger,
) {
    /**
     * The file name embeds every accepted DID joined with underscores, so each distinct DID list
     * gets its own cache file; the limit is 24 * 60 * 60 = 86400 seconds, one day.
     */
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bs_labeler_services_detailed_${acceptLabelerDids.joinToString("_")}.json", cacheFileExpirationLimitSec = 24 * 60 * 60L)

    override fun createObject(json: String): LabelerGetServicesResponse {
        return BlueskyObjectFactory(logger).createLabelerGetServicesResponse(json)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API: acceptLabelerDids[${acceptLabelerDids.joinToString(",")}]" }
        var jsonText = ""
        Stats.useNetworkConnection {
            val response =
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val request =
                        LabelerGetServicesRequest(
                            client.authProvider,
                        )
                    request.dids = acceptLabelerDids
                    request.detailed = true
                    client.bluesky.labeler().getServices(request)
                }
            // Assigned inside the network block and returned below as the raw response JSON, so
            // createObject parses exactly the text the API sent.
            jsonText = response.json
        }
        return jsonText
    }
}
