/*
 * Fetches one Mastodon status by id for an account and follows the same steps as the tweet fetch.
 * The request runs on the IO dispatcher, and its raw JSON is captured into a map while the
 * response is read. That JSON is saved through saveToDatabase, and the status is then cached and
 * returned. A failed database write is only logged, while a MastodonException is logged and
 * rethrown.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import dc.parametersOf
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.statuses
import org.koin.core.component.KoinComponent
import wb.inject

class TootDataStore(private val logger: MyLogger) : KoinComponent {

    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    @Throws(MastodonException::class)
    suspend fun fetchAsync(statusId: Long, accountId: AccountIdWIN): Status {
        val client = TorvanixUtil.getMastodonClient(accountId, logger)
        try {
            return withContext(Dispatchers.IO) {
                // collectJsonTo fills this map during the call, and the JSON is then read back
                // under statusId. If that key is absent, the non-null assertion throws a
                // NullPointerException, which the MastodonException catch does not log.
                val collector = HashMap<Long, String>()

                val status = Stats.useNetworkConnection {
                    client
                        .statuses
                        .getStatus(statusId)
                        .collectJsonTo(collector)
                        .execute()
                }

                // DB 保存
                val json = collector[statusId]!!
                if (!saveToDatabase(json, statusId)) {
                    logger.ee("DB 保存失敗[$statusId]")
                }

                // キャッシュ保存
                DBCache.sMstStatusCache.f(statusId, status)

                status
            }
        } catch (e: MastodonException) {
            logger.e(e)
            throw e
        }
    }

    private fun saveToDatabase(json: String, statusId: Long): Boolean {
        val started = System.currentTimeMillis()
        // Here the id is passed as a Long, under the MST_STATUS row type, and the repository's
        // result is logged with the elapsed milliseconds.
        val result = rawDataRepository.saveStatusJson(statusId, json, RowType.MST_STATUS)
        logger.ddWithElapsedTime("saved [$result] elapsed[{elapsed}ms]", started)
        return result
    }
}
