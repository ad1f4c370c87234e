/*
 * Resolves a batch of status IDs to statuses by checking a single-status local cache first and
 * then fetching only the misses in one batch. The result follows the order of the input IDs. IDs
 * that neither source yields are dropped, so the array can be shorter than the input. A
 * TwitterException from the fetch is logged and not rethrown, so cached hits are still returned.
 */
package com.fennoria.core_tw.repository

import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import twitter4j.Status
import twitter4j.TwitterException

class TwMultiStatusRepository(private val logger: MyLogger) : KoinComponent {

    suspend fun getAsync(statusIds: Array<Long>, id: AccountId): Array<Status> {
        // 戻り値用マップ
        val resultMap: MutableMap<Long, Status> = HashMap()

        // ローカルキャッシュからの読み込み
        val idsNotInLocalCache = mutableListOf<Long>()
        run {
            // One single-status repository is created and reused for every ID in the loop.
            val singleStatusRepository = TwStatusRepository(logger)
            statusIds.forEach { statusId ->
                val cacheStatus = singleStatusRepository.getFromLocalCache(statusId)
                if (cacheStatus != null) {
                    resultMap[statusId] = cacheStatus
                } else {
                    // キャッシュ未登録のID
                    idsNotInLocalCache.add(statusId)
                }
            }
        }

        // APIアクセス
        try {
            val dataStore = TwMultiStatusTwitterDataStore(logger)
            // Only cache misses are requested; if every ID was cached, this passes an empty array.
            val resultList = dataStore.fetchAsync(idsNotInLocalCache.toTypedArray(), id)   // TODO: レートリミット対応
            logger.dd { "fetch from API" }
            // Each status is keyed by its own id, so results map back to the requested IDs
            // whatever order the fetch returns them in.
            resultList.forEach { resultMap[it.id] = it }
        } catch (e: TwitterException) {
            logger.ee(e)
        }

        val resultListInOrder = mutableListOf<Status>()
        // Walks the input rather than the map, so duplicates repeat: input [5, 3, 5], with 3
        // cached and 5 fetched, gives [5, 3, 5].
        statusIds.forEach { statusId ->
            resultMap[statusId]?.let {
                resultListInOrder.add(it)
            }
        }

        return resultListInOrder.toTypedArray()
    }

}
