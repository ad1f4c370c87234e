/*
 * Fetches a batch of statuses by id over the network and stores each one in two places: its raw
 * JSON in the raw-data repository and the status object in the in-memory status cache. The lookup
 * runs on the IO dispatcher inside the network-usage tracker and the API gate. A status with no
 * raw JSON stops the batch with a TwitterException, which is logged and rethrown.
 */
package com.fennoria.core_tw.repository

import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.v1
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain_tw.TwitterDBCache
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory
import kotlin.time.Clock

internal class TwMultiStatusTwitterDataStore(val logger: MyLogger) : KoinComponent {

    /**
     * Resolved through Koin, with this store's logger passed in as the creation parameter.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    /**
     * Keys the row by the status id as a string with RowType.STATUS, and returns the repository's
     * success flag.
     */
    private fun saveToDatabase(json: String, statusId: Long): Boolean {
        // start time for the elapsed-time log below
        val e = Clock.System.now().toEpochMilliseconds()
        // 保存
        val saved = rawDataRepository.saveStatusJson(
            statusId.toString(),
            json,
            RowType.STATUS
        )
        logger.ddWithElapsedTime({ "saved [$saved] elapsed[{elapsed}ms]" }, e)
        return saved
    }

    suspend fun fetchAsync(statusIds: Array<Long>, id: AccountId): Array<Status> {
        val twitter = Twitter4JUtil.getTwitterInstance(id)

        try {
            return withContext(Dispatchers.IO) {
                val statuses = Stats.useNetworkConnection {
                    TPTwitterAPIGate(logger).call("v1.lookup") {
                        // All ids go in a single lookup call.
                        twitter.v1.lookup(*statusIds.toLongArray())
                    }
                }
                if (statuses != null) {
                    for (status in statuses) {
                        val statusId = status.id
                        val json = TwitterObjectFactory.getRawJSON(status)
                        // When this throws, statuses handled earlier in the loop stay saved and
                        // cached.
                        if (json != null) {
                            // Json を DB に保存
                            if (!saveToDatabase(json, statusId)) {
                                // A failed save is only logged, and the status is still cached
                                // below.
                                logger.ee("DB 保存失敗[$statusId]")
                            }
                            // キャッシュに保存（メモリキャッシュ）
                            TwitterDBCache.sStatusCache.put(statusId, status)
                        } else {
                            logger.ee("json is null, status[$statusId]")
                            throw TwitterException("cannot get original json")
                        }
                    }
                }
                statuses!!.toTypedArray()
            }
        } catch (e: TwitterException) {
            logger.e(e)
            throw e
        }
    }
}
