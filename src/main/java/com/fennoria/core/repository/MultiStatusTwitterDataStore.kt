/*
 * Looks up a batch of tweets by id on the IO dispatcher, saves each one's raw JSON to the database
 * and puts it in the status cache, then returns the batch as an array. A status with no raw JSON
 * aborts the batch with a TwitterException, which is logged and rethrown.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory

class MultiStatusTwitterDataStore(private val logger: MyLogger) : KoinComponent {
    /**
     * Created lazily on first use, with this store's logger passed as the injection parameter.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    // ステータスJSONをDBに保存
    private fun saveToDatabase(rawJson: String, statusId: Long): Boolean {
        val start = System.currentTimeMillis()
        // The id is stored as its decimal string, so 123 becomes "123".
        val result = rawDataRepository.saveStatusJson(statusId.toString(), rawJson, RowType.STATUS)
        logger.ddWithElapsedTime("saved [$result] elapsed[{elapsed}ms]", start)
        return result
    }

    suspend fun fetchAsync(statusIds: Array<Long>, accountId: AccountId): Array<Status> {
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            return withContext(Dispatchers.IO) {
                val statusList = Stats.useNetworkConnection { twitter.lookup(*statusIds.toLongArray()) }

                // statusList をDBに保存
                statusList?.forEach { status ->
                    val id = status.id
                    // Statuses handled before this one stay saved and cached when it throws.
                    val rawJson = TwitterObjectFactory.getRawJSON(status) ?: run {
                        logger.ee("json is null, status[$id]")
                        throw TwitterException("cannot get original json")
                    }
                    // A failed save is only logged, and the status is still cached and returned.
                    if (!saveToDatabase(rawJson, id)) {
                        logger.ee("DB 保存失敗[$id]")
                    }
                    DBCache.sStatusCache.put(id, status)
                }

                statusList.toTypedArray()
            }
        } catch (e: TwitterException) {
            logger.e(e)
            throw e
        }
    }
}
