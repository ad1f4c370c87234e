/*
 * Looks up a tweet by id in three tiers: the in-memory DBCache, then the database via
 * RawDataRepository, then the API through StatusTwitterDataStore for the given account. The first
 * non-null hit is returned and later tiers are skipped.
 */
package com.fennoria.core.repository

import com.fennoria.core_tw.listdata.loadStatus
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException

class StatusRepository(private val logger: MyLogger) : KoinComponent {
    /**
     * Resolved lazily through Koin, passing this repository's logger as the injection parameter.
     */
    private val rawDataRepository: RawDataRepository by inject(parameters = { parametersOf(logger) })

    suspend fun getAsync(statusId: Long, accountDatabaseId: AccountId): Status? {

        // ローカルキャッシュから取得
        getFromLocalCache(statusId)?.let {
            return it
        }

        // Reached only on a local miss; a TwitterException yields null, while other exceptions
        // propagate to the caller.
        try {
            // リモートから取得
            val statusTwitterDataStore = StatusTwitterDataStore(logger)
            val status = statusTwitterDataStore.fetchAsync(statusId, accountDatabaseId)
            logger.dd("fetch from API")
            return status
        } catch (e: TwitterException) {
            return null
        }
    }

    fun getFromLocalCache(statusId: Long): Status? {
        // The memory cache is checked before the database, so a hit here avoids the database read.
        DBCache.sStatusCache.get(statusId)?.let { status ->
            logger.dd("found on DBCache [$statusId]")
            return status
        }

        rawDataRepository.loadStatus(logger, statusId)?.let { status ->
            logger.dd("found on DB [$statusId]")
            return status
        }
        return null
    }
}
