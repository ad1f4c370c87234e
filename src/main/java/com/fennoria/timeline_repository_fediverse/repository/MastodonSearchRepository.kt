/*
 * Runs a Mastodon search for one pane and merges the returned statuses into that pane's paging
 * list. fetchAsync uses the hashtag timeline endpoint when the query is a hashtag search, and
 * otherwise the search endpoint limited to statuses. Both paths add raw status JSON to a shared
 * dump list, merge the parsed statuses through MastodonPagerTootsMerger and record the merge time
 * on lastRequestDelegate. The new statuses, paging list and dumps are then handed to
 * MastodonRepository for saving, but only when the pane has a search name.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.FediverseSearchUtil
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerTootsMerger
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
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        win: AccountIdWIN,
        query: String,
        sinceId: Range,
        pagingList: MutableList<ListData>
    ): MergeResult<Status> {
        // The fetch, the merge and the save request all run on Dispatchers.IO, and the merge
        // result is returned as the block's value.
        return withContext(Dispatchers.IO) {
            logger.dd { "query[$query]" }
            // Whichever fetch runs fills this list, and saveMergedData reads it afterwards, so it
            // must exist before the fetch starts.
            val dumpInfoList = arrayListOf<JsonDumpDataByString>()
            val client = TorvanixUtil2.getMastodonClient(win, logger)
            val result = if (FediverseSearchUtil.isHashtagSearchQuery(query)) {
                // ハッシュタグ指定だったので、先頭のハッシュタグは取る
                val hashtag = query.substringAfter("#")
                // TL取得用API(hashtag)を使う
                fetchByHashtagTimelineAPI(client, hashtag, sinceId, pagingList, dumpInfoList, paneInfo)
            } else {
                // 検索用API(search2)を使う
                fetchTootsBySearchAPI(client, query, sinceId, pagingList, paneInfo, dumpInfoList)
            }

            // 検索名があるときだけ結果をDBに保存する
            if (paneInfo.param.searchName != null) {
                val mode = lastRequestDelegate.autoUpdateMode
                // The save goes through runWhenAutoUpdateModeOrLaunch with the delegate's current
                // auto-update mode and this repository's coroutineScope.
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, mode) {
                    val repository = MastodonRepository(paneInfo.tabKey, win, logger, lastRequestDelegate)
                    // Only the newly merged statuses are passed, together with the paging list as
                    // the merge left it.
                    repository.saveMergedData(result.newTweets, pagingList, dumpInfoList)
                }
            }
            logger.dd { "done" }
            // yield gives other coroutines a turn and throws if this one was cancelled, before the
            // result is returned.
            yield()
            result
        }
    }


    // TootsByハッシュタグ
    private suspend fun fetchByHashtagTimelineAPI(
        client: MastodonClient,
        query: String,                      // ハッシュタグのみの指定
        sinceId: Range,
        pagingList: MutableList<ListData>,
        dumpInfoList: ArrayList<JsonDumpDataByString>,
        paneInfo: PaneInfo
    ): MergeResult<Status> {
        // Rate limiting and profiling are keyed by "/m/search" plus the endpoint name, and the
        // block's response is read back through value.
        val response = lastRequestDelegate.withProfileRateLimit("/m/search", "getFederatedTagTimeline") {
            val request = client.getPublic().getFederatedTagTimeline(query, sinceId)
            // dumpInfoList is attached to the request before execute(), so the raw JSON can be
            // kept for the later save.
            request.collectJsonToByString(dumpInfoList).execute()
        }
        val pageableResponse = response.value
        logger.dd { "result: [${pageableResponse.part.size}, ${pageableResponse.link}]" }

        // マージ
        val start = Clock.System.now().toEpochMilliseconds()
        // The pager is built from the same range that was sent with the request, so the merger
        // places results relative to that page.
        val pager = MstPager(sinceId)
        val pageableTootListMerger = MastodonPagerTootsMerger(logger)
        // The final false is the flag that fetchTootsBySearchAPI sets from "order:asc"; hashtag
        // results always pass false.
        val result = pageableTootListMerger.merge(pagingList, pager, pageableResponse.part, paneInfo, false)
        // The elapsed time covers only the merge, not the network request.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start
        return result
    }


    // 検索Fetch
    private suspend fun fetchTootsBySearchAPI(
        client: MastodonClient,
        query: String,
        sinceId: Range,
        pagingList: MutableList<ListData>,
        paneInfo: PaneInfo,
        dumpInfoList: ArrayList<JsonDumpDataByString>
    ): MergeResult<Status> {
        val response = lastRequestDelegate.withProfileRateLimit("/m/search", "getSearch2") {
            val request = client.getSearch().getSearch2(query, true, sinceId, "statuses")
            // Only Results responses are dumped: each element of the raw "statuses" array is
            // re-serialized and stored under its "id" string, or under an empty id when the field
            // is missing.
            request.doOnJson { json, response2 ->
                logger.dd { "type of value[${response2::class.simpleName}]" }
                if (response2 is Results) {
                    // statusesのみ処理
                    val statuses = Json.parseToJsonElement(json).jsonObject["statuses"]?.jsonArray
                    if (statuses != null) {
                        for (status in statuses) {
                            val statusJson = status.toString()
                            val id = status.jsonObject["id"]?.jsonPrimitive?.content ?: ""
                            logger.dd { "collected: id[$id]" }
                            dumpInfoList.add(JsonDumpDataByString(id, statusJson))
                        }
                    }
                }
            }.execute()
        }
        val results = response.value
        logger.dd { "result: accounts[${results.accounts.size}], statuses[${results.statuses.size}], hashtags[${results.hashtags.size}]" }

        // マージ
        val start = Clock.System.now().toEpochMilliseconds()
        val pager = MstPager(sinceId)
        val pageableTootListMerger = MastodonPagerTootsMerger(logger)
        // The last argument is true only when the query text contains "order:asc", for example
        // "cats order:asc".
        val result = pageableTootListMerger.merge(pagingList, pager, results.statuses, paneInfo, query.contains("order:asc"))
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start
        return result
    }
}
