/*
 * Fetches one tweet by id for an account, stores its raw JSON in the database and caches the
 * status object before returning it. fetchAsync runs the network call on the IO dispatcher and
 * hands the JSON to saveToDatabase, which times the repository write. A failed database write is
 * only logged, but missing raw JSON aborts the fetch with a TwitterException.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.shared_core.util.Twitter4JUtil
import org.koin.core.parameter.parametersOf
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StatusTwitterDataStore(private val logger: MyLogger) : KoinComponent {

    /**
     * Resolved on first use, with this store's logger passed as the injection parameter.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @Throws(TwitterException::class)
    suspend fun fetchAsync(statusId: Long, accountId: AccountId): Status {
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            return withContext(Dispatchers.IO) {
                val status = Stats.useNetworkConnection {
                    twitter.showStatus(statusId)
                }
                if (status != null) {
                    val originalJSONData = TwitterObjectFactory.getRawJSON(status)
                    if (originalJSONData != null) {
                        // DB 保存
                        if (!saveToDatabase(originalJSONData, statusId)) {
                            // A failed save still lets the status be cached and returned.
                            logger.ee("DB 保存失敗[$statusId]")
                        }
                    } else {
                        logger.ee("json is null, status[$statusId]")
                        // This exception is thrown inside withContext, so it reaches the catch
                        // below and is logged again before being rethrown, and the cache put is
                        // skipped.
                        throw TwitterException("cannot get original json")
                    }

                    // キャッシュ保存
                    DBCache.sStatusCache.put(statusId, status)
                }
                status
            }
        } catch (e: TwitterException) {
            logger.e(e)
            throw e
        }
    }

    private fun saveToDatabase(json: String, statusId: Long): Boolean {
        val started = System.currentTimeMillis()
        // The id is passed as a decimal string, so 123 is stored as "123", under the STATUS row
        // type.
        val result = rawDataRepository.saveStatusJson(statusId.toString(), json, RowType.STATUS)
        logger.ddWithElapsedTime("saved [$result] elapsed[{elapsed}ms]", started)
        return result
    }
}
