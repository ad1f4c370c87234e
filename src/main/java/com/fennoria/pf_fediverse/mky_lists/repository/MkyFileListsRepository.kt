/*
 * Fetches the account's Misskey user lists as JSON, stores that JSON in a per-account cache file,
 * and turns it back into list entities. The two methods are overrides of
 * AbstractCacheFileRepository2. loadJsonFromAPI fetches the raw JSON from the lists API.
 * createObject parses JSON of that form into list entities. store names the cache file.
 */
package com.fennoria.pf_fediverse.mky_lists.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import misskey4j.api.request.UsersListsListRequest
import kotlin.time.TimeSource

class MkyFileListsRepository(
    private val accountIdWIN: AccountIdWIN,
    win: ScreenNameWIN?,
    logger: MyLogger,
) : AbstractCacheFileRepository2<List<misskey4j.entity.List>>(logger) {
    /**
     * The file name includes win, or "me" when win is null, so each screen name keeps its own
     * cache file.
     */
    override val store =
        AccountCacheFileDataStore2(
            accountIdWIN.accountId,
            "mky_lists_${win ?: "me"}.json",
            86400L,
        )

    override fun createObject(jsonString: String): List<misskey4j.entity.List> {
        val list = mutableListOf<misskey4j.entity.List>()
        try {
            // Text that is not a JSON array makes jsonArray throw. The outer catch logs and
            // rethrows that error, so the caller gets the failure rather than an empty list.
            val jsonArray = Json.parseToJsonElement(jsonString).jsonArray

            // create "List<misskey4j.entity.List>"
            val stopwatch = TimeSource.Monotonic.markNow()
            val size = jsonArray.size
            for (index in 0 until size) {
                val `object` = jsonArray[index].jsonObject
                // An item that fails to convert is logged and skipped, so one bad entry does not
                // drop the rest. For example, 5 items with one malformed give a 4-element list,
                // while the log still reports 5 items.
                try {
                    list.add(MisskeyObjectFactory2(logger).createMkyListFromJsonObject(`object`))
                } catch (e: Exception) {
                    logger.e(e)
                }
            }
            logger.ddWithElapsedTime({ "createMkyList: {elapsed}ms [${size}items]" }, stopwatch)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
        return list
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var json = ""
        // The block's return value is not used, so the response text reaches the caller through
        // the outer json variable.
        Stats.useNetworkConnection {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger).lists()
            json = misskey.list(UsersListsListRequest()).json
        }
        return json
    }
}
