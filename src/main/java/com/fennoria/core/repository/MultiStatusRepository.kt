/*
 * Loads Twitter statuses for an array of ids. Each id is first looked up in the local cache
 * through StatusRepository, and only the misses go to MultiStatusTwitterDataStore in one batch
 * call. The result follows the order of statusIds.
 */
package com.fennoria.core.repository

import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import twitter4j.Status
import twitter4j.TwitterException
import org.koin.core.component.KoinComponent

class MultiStatusRepository(
    private val logger: MyLogger
) : KoinComponent {

    suspend fun getAsync(statusIds: Array<Long>, id: AccountId): Array<Status> {
        val statusMap = hashMapOf<Long, Status>()

        // ローカルのキャッシュ(DB含む)から検索
        val notInCacheStatusIds = mutableListOf<Long>()
        val statusRepository = StatusRepository(logger)
        statusIds.forEach { statusId ->
            statusRepository.getFromLocalCache(statusId)?.let {
                statusMap[statusId] = it
            }?: run {
                notInCacheStatusIds.add(statusId)
            }
        }

        // Webから取得
        try {
            // Called even when every id was found locally. On a TwitterException the error is
            // logged and the cached statuses are still returned.
            val statuses = MultiStatusTwitterDataStore(logger).fetchAsync(
                notInCacheStatusIds.toTypedArray(),
                id
            )
            logger.dd("fetch from API")
            statuses.forEach {
                statusMap[it.id] = it
            }
        } catch (e: TwitterException) {
            logger.ee(e)
        }

        // Rebuilds the list in input order, drops ids found nowhere, and repeats a status once per
        // occurrence of its id. For example, ids [5, 7, 5] with 7 unavailable give [s5, s5].
        val result = mutableListOf<Status>()
        statusIds.forEach { statusId ->
            statusMap[statusId]?.let {
                result.add(it)
            }
        }

        return result.toTypedArray()
    }
}
