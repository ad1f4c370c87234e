/*
 * Resolves a tweet by id in three tiers: the in-memory status cache, then the raw-data repository,
 * then the API through TwStatusDataStore, whose successful fetch fills both local tiers. getAsync
 * walks all three tiers, while getFromLocalCache covers only the first two. Any TwitterException
 * from the API tier becomes a null result.
 */
package com.fennoria.core_tw.repository

import com.fennoria.core_tw.listdata.loadStatus
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain_tw.TwitterDBCache
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException

class TwStatusRepository(
    private val logger: MyLogger,
) : KoinComponent {

    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    suspend fun getAsync(statusId: Long, accountId: AccountId): twitter4j.Status? {
        // ローカルキャッシュを利用する
        val status = getFromLocalCache(statusId)
        if (status != null) {
            return status
        }

        try {
            // APIから取得を試みる
            val statusFromApi = TwStatusDataStore(logger).fetchAsync(statusId, accountId)
            logger.dd { "fetch from API" }
            return statusFromApi
        } catch (e: TwitterException) {
            // ツイートを取得できなかった場合は null を返す
            return null
        }
    }

    fun getFromLocalCache(statusId: Long): twitter4j.Status? {
        val cacheStatus = TwitterDBCache.sStatusCache[statusId]
        if (cacheStatus != null) {
            logger.dd { "found on DBCache [$statusId]" }
            return cacheStatus
        }
        // A status found here is returned without being put into sStatusCache, so later lookups
        // for the same id read the DB again.
        val dbStatus = rawDataRepository.loadStatus(logger, statusId)
        if (dbStatus != null) {
            logger.dd { "found on DB [$statusId]" }
            return dbStatus
        }
        return null
    }
}
