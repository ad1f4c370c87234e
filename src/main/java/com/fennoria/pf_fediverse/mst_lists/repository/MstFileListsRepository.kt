/*
 * Keeps an account's Mastodon lists in a per-account JSON cache file and rebuilds MstList objects
 * from it. loadJsonFromAPI fetches the lists through a rate-limit profile and stores each list's
 * raw JSON as one string element of a JSON array. createObject reverses this: it parses that array
 * and turns each string into an MstList, so both methods must agree on this array-of-strings
 * layout.
 */
package com.fennoria.pf_fediverse.mst_lists.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import torvanix.api.entity.MstList
import torvanix.api.exception.MastodonException

internal class MstFileListsRepository(
    private val accountIdWIN: AccountIdWIN,
    screenName: ScreenNameWIN?,
    logger: MyLogger,
) : AbstractCacheFileRepository2<List<MstList>>(logger) {
    /**
     * The file name carries screenName, or "me" when it is null, so different screen names under
     * one account id use separate cache files.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "mst_lists_${screenName ?: "me"}.json",
        86400L, // 1d
    )

    override fun createObject(jsonString: String): List<MstList> {
        val getLists = mutableListOf<MstList>()
        try {
            // Each element is the raw JSON of one list, stored as a string
            val loadJsonArray = Json.parseToJsonElement(jsonString).jsonArray

            val startTime = Clock.System.now().toEpochMilliseconds()
            val size = loadJsonArray.size
            loadJsonArray.forEach { elem ->
                val listJsonString = elem.jsonPrimitive.content
                // An entry that fails with MastodonException is logged and skipped, so one bad
                // list does not drop the others; any other exception reaches the outer catch,
                // where it is logged and rethrown.
                try {
                    val mst = MastodonObjectFactory(logger).createMstList(listJsonString)
                    getLists.add(mst)
                } catch (e: MastodonException) {
                    logger.e(e)
                }
            }
            logger.ddWithElapsedTime({
                "MastodonObjectFactory: {elapsed}ms [${size}items]"
            }, startTime)
        } catch (e: Exception) {
            logger.e(e)
            throw e
        }
        return getLists
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd {
            "load from API"
        }
        var jsonText = ""
        Stats.useNetworkConnection {
            val mastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
            // LinkedHashMap keeps insertion order, so the saved array follows the order in which
            // collectJsonToByString fills the map.
            val jsonMap = LinkedHashMap<String, String>()
            val rateLimitChecker = LastMastodonRequestDelegate(logger)
            rateLimitChecker.withProfileRateLimit(
                "/m/LISTS",
                "getUserLists",
            ) {
                logger.dd {
                    "getUserLists"
                }
                val call = mastodonClient
                    .getLists()
                    .getLists()
                    .collectJsonToByString(jsonMap)
                call.execute()
            }
            // Each value becomes a JSON string primitive, so two lists produce ["{...}","{...}"],
            // which is the shape createObject expects.
            jsonText = JsonArray(jsonMap.values.map { JsonPrimitive(it) }).toString()
        }
        return jsonText
    }
}
