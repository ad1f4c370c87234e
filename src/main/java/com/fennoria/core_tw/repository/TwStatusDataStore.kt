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

/**
 * Fetches one status by ID from the API and records its raw JSON in the database and the status in
 * the in-memory cache.
 */
class TwStatusDataStore(private val logger: MyLogger) : KoinComponent {

    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    private fun saveToDatabase(json: String, statusId: Long): Boolean {
        // The start time is only passed to the elapsed-time log.
        val startTime = Clock.System.now().toEpochMilliseconds()
        val saved = rawDataRepository.saveStatusJson(statusId.toString(), json, RowType.STATUS)
        logger.ddWithElapsedTime({ "saved [$saved] elapsed[{elapsed}ms]" }, startTime)
        return saved
    }

    @Throws(TwitterException::class)
    suspend fun fetchAsync(statusId: Long, accountId: AccountId): twitter4j.Status {
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            return withContext(Dispatchers.IO) {
                val status = Stats.useNetworkConnection {
                    TPTwitterAPIGate(logger).call("v1.showStatus") {
                        twitter.v1.showStatus(statusId)
                    }
                }
                // When the API gives no status, nothing is saved or cached and the following !!
                // throws a NullPointerException, not a TwitterException.
                if (status != null) {
                    // JSON を保存しておく
                    val json = TwitterObjectFactory.getRawJSON(status)
                    if (json == null) {
                        logger.ee("json is null, status[$statusId]")
                        // Without the raw JSON nothing can be stored in the database, so the
                        // status is neither saved nor cached.
                        throw TwitterException("cannot get original json")
                    }
                    // A failed database save is only logged; the status is still cached and
                    // returned.
                    if (!saveToDatabase(json, statusId)) {
                        logger.ee("DB 保存失敗[$statusId]")
                    }

                    // キャッシュに保存しておく
                    TwitterDBCache.sStatusCache.put(statusId, status)
                }
                status
            }!!
        } catch (e: TwitterException) {
            logger.e(e)
            throw e
        }
    }
}
