/*
 * Returns a status by id, optionally from the in-memory cache or the local database first, and
 * otherwise fetches it from the API through MstTootDataStore, which writes the result back to both
 * stores. API failures come back as null instead of an exception.
 */
package com.fennoria.core_fediverse.repository

import org.koin.core.parameter.parametersOf
import com.fennoria.core_fediverse.listdata.loadMstStatus
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstStatusRepository(private val logger: MyLogger)
    : KoinComponent {

    /**
     * Injected lazily through Koin, with this repository's logger passed as the parameter.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    suspend fun getAsync(statusId: String, win: AccountIdWIN, checkCache: Boolean): Status? {
        if (checkCache) {
            val status = getFromLocalCache(statusId)
            if (status != null) {
                return status
            }
        }

        // A new data store is made for each call. A MastodonException becomes null, while other
        // exceptions propagate.
        return try {
            val dataStore = MstTootDataStore(logger)
            dataStore.fetchAsync(statusId, win).also {
                logger.dd { "fetch from API" }
            }
        } catch (e: MastodonException) {
            null
        }
    }

    /**
     * The memory cache wins over the database, and null means both missed.
     */
    private fun getFromLocalCache(statusId: String): Status? {
        // DBCache 参照
        FediverseDBCache2.sMstStatusCache.get(statusId)?.let {
            logger.dd { "found on DBCache [$statusId]" }
            return it
        }

        // DB 参照
        rawDataRepository.loadMstStatus(statusId, logger)?.let {
            logger.dd { "found on DB [$statusId]" }
            return it
        }

        return null
    }
}
