/*
 * Fetches Mastodon search results for a pane and merges them into the pane's existing status list.
 * A query recognised as a hashtag search reads the federated tag timeline; any other query uses
 * the search endpoint limited to statuses. Both paths run the request inside the delegate's
 * profile rate limiting, collect each status's raw JSON into a shared dump list, merge the parsed
 * statuses with a pager merger, and record the merge time on the delegate. When the pane has a
 * search name, the merged statuses and dumps are then saved.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.FediverseSearchUtil
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository.merger.MastodonPagerTootsMerger
import com.fennoria.ui_core.repository.MergeResult

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import torvanix.MastodonClient
import torvanix.api.Range
import torvanix.api.entity.Results
import torvanix.api.entity.Status

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class MastodonSearchRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Runs on the IO dispatcher. The dump list is filled only during the fetch, so the save step
     * must come after it to see the collected JSON.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        tabAccountIdWIN: AccountIdWIN,
        queryText: String,
        range: Range,
        statusList: List<ListData>,
    ): MergeResult<Status> {
        return withContext(Dispatchers.IO) {
            logger.dd { "query[$queryText]" }

            val dumpInfoList = ArrayList<JsonDumpDataByString>()

            val client = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)

            val mergeResult =
                if (FediverseSearchUtil.isHashtagSearchQuery(queryText)) {
                    // Everything after the first '#' becomes the tag, e.g. "#kotlin" gives
                    // "kotlin".
                    val tag = queryText.substringAfter("#")
                    fetchByHashtagTimelineAPI(
                        client, tag, range, statusList, dumpInfoList, paneInfo
                    )
                } else {
                    // 一般の検索クエリの場合は SearchAPI を使う
                    fetchTootsBySearchAPI(
                        client, queryText, range, statusList, paneInfo, dumpInfoList
                    )
                }

            // 検索にnameが指定されていれば保存しておく
            if (paneInfo.param.searchName != null) {
                // The save is handed to the helper with the injected coroutine scope and the
                // delegate's auto-update mode, which decide how it is run; it receives only the
                // newly merged statuses, not the whole list.
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                    MastodonRepository(paneInfo.tabKey, tabAccountIdWIN, logger, lastRequestDelegate)
                        .saveMergedData(mergeResult.newTweets, statusList, dumpInfoList)
                }
            }

            logger.dd { "done" }
            // Gives other coroutines a turn and a cancellation check point before the result is
            // returned.
            yield()
            mergeResult
        }
    }

    private suspend fun fetchTootsBySearchAPI(
        client: MastodonClient,
        queryText: String,
        range: Range,
        statusList: List<ListData>,
        paneInfo: PaneInfo,
        dumpInfoList: ArrayList<JsonDumpDataByString>
    ): MergeResult<Status> {
        // Rate limiting is keyed by the "/m/search" path plus the API method name, so the two
        // fetch paths are tracked separately.
        val response = lastRequestDelegate.withProfileRateLimit("/m/search", "getSearch2") {
            client.search
                .getSearch2(queryText, true, range, "statuses")
                .doOnJson { json, value ->
                    logger.dd { "type of value[" + value::class.simpleName + "]" }
                    // The raw response is parsed a second time to keep each status's original
                    // JSON, since the typed Results value does not carry it.
                    if (value is Results) {
                        // status部分をとりだして id ごとに保存
                        val statuses = Json.parseToJsonElement(json).jsonObject["statuses"]?.jsonArray
                        statuses?.forEach {
                            val originalJson = it.toString()
                            // A status with no "id" field is stored under an empty-string key
                            // rather than skipped.
                            val id = it.jsonObject["id"]?.jsonPrimitive?.content ?: ""
                            logger.dd { "collected: id[$id]" }
                            dumpInfoList.add(JsonDumpDataByString(id, originalJson))
                        }
                    }
                }.execute()
        }
        val results = response.value
        logger.dd { "result: accounts[${results.accounts.size}], statuses[${results.statuses.size}], hashtags[${results.hashtags.size}]" }

        // Timing starts after the network call, so elapsedTimeOfMerge covers only the merge step.
        val start = Clock.System.now().toEpochMilliseconds()
        val pagerData = MstPager(range)
        // The flag is true only when the query text contains "order:asc"; it is passed as the
        // merger's last argument, while the hashtag path always passes false.
        val rpt = queryText.contains("order:asc")
        val statusListResult = MastodonPagerTootsMerger(logger)
            .merge(statusList, pagerData, results.statuses, paneInfo, rpt)
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start
        return statusListResult
    }

    private suspend fun fetchByHashtagTimelineAPI(
        client: MastodonClient,
        tag: String,
        range: Range,
        statusList: List<ListData>,
        dumpInfoList: ArrayList<JsonDumpDataByString>,
        paneInfo: PaneInfo
    ): MergeResult<Status> {
        val response =
            lastRequestDelegate.withProfileRateLimit("/m/search", "getFederatedTagTimeline") {
                client.public
                    .getFederatedTagTimeline(tag, range).collectJsonToByString(dumpInfoList)
                    .execute()
            }
        // part holds this page's statuses; link is only logged here, and paging continues through
        // the Range wrapped in MstPager.
        val pageableStatuses = response.value
        logger.dd { "result: [${pageableStatuses.part.size}, ${pageableStatuses.link}]" }

        val start = Clock.System.now().toEpochMilliseconds()
        val pagerData = MstPager(range)
        val statusListResult = MastodonPagerTootsMerger(logger)
            .merge(statusList, pagerData, pageableStatuses.part, paneInfo, false)
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start
        return statusListResult
    }
}
