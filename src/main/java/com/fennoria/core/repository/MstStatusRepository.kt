/*
 * Looks up one Mastodon status by id, trying the in-memory DBCache first, then the raw-data
 * database, then the API through TootDataStore for the given tab account. The first source that
 * returns a status wins, and later sources are not consulted.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstStatusRepository(private val logger: MyLogger) : KoinComponent {
    /**
     * Koin resolves this on first access and passes this repository's logger as the construction
     * parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private fun getFromLocalCache(statusId: Long): Status? {
        val foundStatus = DBCache.sMstStatusCache.get(statusId) as Status?
        return if (foundStatus != null) {
            logger.dd("found on DBCache [$statusId]")
            foundStatus
        } else {
            // Reached only on a memory-cache miss; null here means both local sources missed.
            rawDataRepository.loadMstStatus(statusId)
                ?.let {
                    logger.dd("found on DB [$statusId]")
                    it
                }
        }
    }

    suspend fun getAsync(statusId: Long, tabAccountIdWIN: AccountIdWIN): Status? {
        return getFromLocalCache(statusId)
            ?:run {
                // 見つからなければWebから取得
                try {
                    val fetchedStatus =
                        TootDataStore(logger).fetchAsync(
                            targetStatusId = statusId,
                            tabAccountIdWIN = tabAccountIdWIN
                        )
                    logger.dd("fetch from API")
                    return fetchedStatus
                } catch (e: MastodonException) {
                    null
                }
            }
    }
}
