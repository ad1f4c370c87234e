/*
 * Fetches the PLC directory details for one DID and caches them in a per-account file named after
 * that DID, so each DID gets its own cache entry. The base repository decides when to read the
 * file or call loadJsonFromAPI, and it turns the stored JSON into DIDDetails through createObject.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.PLCDirectoryFactory
import work.socialhub.kbsky.model.plc.DIDDetails

class BsDIDDetailsRepository(
    id: AccountId,
    private val did: String,
    logger: MyLogger,
) : AbstractCacheFileRepository2<DIDDetails>(logger) {

    override fun createObject(jsonText: String): DIDDetails {
        return BlueskyObjectFactory(logger).createDIDDetails(jsonText)
    }

    // cached for 30 days
    override val store: AccountCacheFileDataStore2 = AccountCacheFileDataStore2(id, "did_details_$did.json", 2592000L)

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }

        // The API call runs inside the Stats.useNetworkConnection lambda, so the text is captured
        // in this outer var and returned only after that block has finished.
        var jsonText = ""
        Stats.useNetworkConnection {
            // The PLC directory call takes only the DID and uses no account session.
            val response = PLCDirectoryFactory.instance().DIDDetails(did)
            jsonText = response.json
        }

        return jsonText
    }
}
