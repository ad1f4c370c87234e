/*
 * Fetches one status from the API for the given account and captures its raw JSON while the
 * response is parsed. The JSON is saved to the database and the parsed status goes into the
 * in-memory cache, so later cached lookups in MstStatusRepository can find it.
 */
package com.fennoria.core_fediverse.repository

import org.koin.core.parameter.parametersOf
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.time.TimeSource

class MstTootDataStore(val logger: MyLogger) : KoinComponent {
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    @Throws(MastodonException::class)
    suspend fun fetchAsync(statusId: String, win: AccountIdWIN): Status = run {
        val mastodonClient = TorvanixUtil2.getMastodonClient(win, logger)

        try {
            // The network call, the database write and the cache update all run on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                val id2json = HashMap<String, String>()

                Stats.useNetworkConnection {
                    mastodonClient.statuses.getStatus(statusId)
                        .collectJsonToByString(id2json)
                        .executeAndGetValue()
                }.also { status ->
                    // DB にキャッシュ保存
                    val json = id2json[statusId]!!
                    // A failed save is only logged, and the status is still cached and returned.
                    // The lookup above assumes collectJsonToByString stored the JSON under the
                    // requested id, otherwise the !! throws.
                    if (!saveToDatabase(json, statusId)) {
                        logger.ee("DB 保存失敗[$statusId]")
                    }

                    // キャッシュ
                    FediverseDBCache2.sMstStatusCache.put(statusId, status)
                }
            }
        } catch (e: MastodonException) {
            // Logged here, then rethrown for the caller to handle.
            logger.e(e)
            throw e
        }
    }

    internal fun saveToDatabase(json: String, statusId: String): Boolean {
        // A monotonic mark, so the log below reports how long the save took.
        val stopwatch = TimeSource.Monotonic.markNow()

        val result = rawDataRepository.saveStatusJson(statusId, json, RowType.MST_STATUS)

        logger.ddWithElapsedTime({ "saved [$result] elapsed[{elapsed}ms]" }, stopwatch)

        return result
    }
}
