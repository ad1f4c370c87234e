/*
 * Fetches tweets through the Twitter v1 API and stores timeline results in the local database,
 * raw-JSON storage and a user-info store. The companion functions need no instance state. One
 * searches for quotes of a user, one looks tweets up by ID and restores the requested order, and
 * two pull raw JSON out of twitter4j statuses. Instance methods save data in a fixed sequence: tab
 * records, then raw JSON dumps, then a 200 ms pause, then user info. Timings go to the shared
 * LastRequestDelegate.
 */
package com.fennoria.timeline_repository.repository_tw

import kotlinx.coroutines.delay
import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.listdata.saveUserInfoInStatuses
import com.fennoria.core_tw.listdata.saveUserInfoInTweetWraps
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.TwitterUrlUtil
import com.fennoria.core_tw.util.getV1
import com.fennoria.db_api.DatabaseRepository
import com.fennoria.db_api.JsonDumpDataByLong
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.domain_tw.TweetWrap
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import jt.inject
import rt.parametersOf
import twitter4j.JSONArray
import twitter4j.JSONException
import twitter4j.JSONObject
import twitter4j.Query
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterObjectFactory
import kotlin.time.Clock

/**
 * A null tabKey makes both save methods skip the tab-record step while still timing it and saving
 * raw data and user info.
 */
class TwitterRepository(
    private val tabKey: TabKey?,
    private val accountId: AccountId,
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate
) : KoinComponent {

    companion object {

        /**
         * The search matches tweets whose text holds this user's status URLs, excluding the user's
         * own tweets. The result is then filtered client-side, so it can have fewer than count
         * entries.
         */
        fun fetchQuotedTweetsOfUser(twitter: Twitter, screenName: String, count: Int, logger: MyLogger): ResponseList<Status> {

            // include quote from other users
            val query = Query("\"twitter.com/$screenName/status/\" -from:$screenName")
            query.count = count

            val twAccess = TPTwitterAPIGate(logger)
            // Runs the search through the API gate without suspending, so it blocks the calling
            // thread.
            val result = twAccess.callNoSuspend("v1.search") {
                getV1(twitter).search(query)
            }
            val rateLimitStatus = result.rateLimitStatus
            // The returned list carries the search's rate-limit status along with the statuses
            // that pass the filter.
            val responseList = MyResponseList<Status>(rateLimitStatus)
            outside@ for (status in result.tweets) {

                if (status.isRetweet) {
                    // RTはスキップ（＝除外）
                    MyLog.d("getQuotedTweets: skip c/s RT[" + status.id + "]")
                    continue
                }

                // 引数のscreenNameのステータスを引用しているツイートかチェック
                val urlEntities = status.urlEntities
                // A status is kept only if some expanded URL yields a screen name exactly equal
                // (case-sensitive) to screenName. The labelled continue stops at the first match,
                // so each status is added at most once.
                for (entity in urlEntities) {
                    val expandedURL = entity.expandedURL
                    val userScreenName = TwitterUrlUtil.extractScreenNameFromStatusUrl(expandedURL)
                    if (userScreenName != null) {
                        if (userScreenName == screenName) {
                            responseList.add(status)
                            continue@outside
                        }
                    }
                }

                MyLog.d("getQuotedTweets: skip c/s not contains quoted tweet[" + status.id + "]")
            }
            return responseList
        }

        suspend fun lookupByTweetIds(
            ids: LongArray,
            twitter: Twitter,
            logger: MyLogger,
            lastRequestDelegate: LastRequestDelegate
        ): List<Status> {
            val startedAt = Clock.System.now().toEpochMilliseconds()

            //==============================================================
            // ツイートID指定でのツイート取得
            val responseList = lastRequestDelegate.withProfile(null, "lookup", false) {
                val twAccess = TPTwitterAPIGate(logger)
                twAccess.call("v1.lookup") {
                    getV1(twitter).lookup(*ids)
                }
            }
            run {
                logger.ddWithElapsedTime(
                    { " tweets lookup done, elapsed[{elapsed}ms], [${responseList.size}/${ids.size}]" },
                    startedAt
                )
            }

            // Response をIDの順に並べ直す
            val responseLinkedStartedAt = Clock.System.now().toEpochMilliseconds()
            // Indexes the response by tweet ID; if the response repeated an ID, the later status
            // wins.
            val statusMap = HashMap<Long, Status>()
            for (status in responseList) {
                statusMap[status.id] = status
            }
            val statusList: MutableList<Status> = ArrayList(ids.size)
            // Walking ids rather than the response fixes the order, and an ID listed twice yields
            // the status twice. Example: ids [5, 3, 9] with a response of [9, 5] gives [5, 9].
            for (id in ids) {
                // A status missing from the lookup response is skipped; the result follows the
                // order of `ids`, not the response order.
                statusMap[id]?.let { statusList.add(it) }
            }
            val mergedStatusList = statusList.toList()
            logger.ddWithElapsedTime({ " re-sort done, elapsed[{elapsed}ms]" }, responseLinkedStartedAt)
            return mergedStatusList
        }

        /**
         * Collects the raw JSON before removing it from TwitterObjectFactory's store. Reversing
         * these steps would leave getRawJSON with nothing to return and the dump list empty.
         */
        fun gatherStatusDumpInfo(result: List<Status>): ArrayList<JsonDumpDataByLong> {
            val jsonDumpList = ArrayList<JsonDumpDataByLong>()
            gatherStatusDumpInfo(result, jsonDumpList)
            // RawJSONデータを削除
            for (status in result) {
                TwitterObjectFactory.removeJSONObject(status)
            }
            return jsonDumpList
        }

        /**
         * Appends to the caller's list instead of replacing it. Statuses with no stored raw JSON
         * are skipped silently.
         */
        fun gatherStatusDumpInfo(result: List<Status>, dumpInfoList: ArrayList<JsonDumpDataByLong>) {
            for (status in result) {
                val rawJSON = TwitterObjectFactory.getRawJSON(status)
                if (rawJSON != null) {
                    dumpInfoList.add(JsonDumpDataByLong(status.id, rawJSON))
                }
            }
        }
    }

    /**
     * Resolved through the inject delegate with this repository's logger passed as a parameter,
     * like the two stores below.
     */
    private val rawDataRepository by inject<RawDataRepository> { parametersOf(logger) }

    private val databaseRepository by inject<DatabaseRepository> { parametersOf(logger) }

    /**
     * ユーザー情報(DataStore)
     */
    private val userInfoDataStore by inject<UserInfoDataStore> { parametersOf(logger) }

    /**
     * Each array element is read as a string, parsed again to get its numeric "id", and kept with
     * that ID as a dump entry. A null array adds nothing. A parse failure throws JSONException to
     * the caller.
     */
    private fun addArrayIntoMap(array: JSONArray?, dumpList: ArrayList<JsonDumpDataByLong>) {
        array?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getString(i)
                val jsonObj = JSONObject(json)
                val id = jsonObj.getLong("id")
                dumpList.add(JsonDumpDataByLong(id, json))
            }
        }
    }

    /**
     * statusList feeds only the user-info step, while listData feeds the tab records and
     * jsonDumpList feeds the raw save under jsonDumpType.
     */
    suspend fun saveMergedData(statusList: List<Status>, listData: List<ListData>, jsonDumpList: ArrayList<JsonDumpDataByLong>, jsonDumpType: RowType) {
        //==============================================================
        // DB登録(tab records)
        var startedAt = Clock.System.now().toEpochMilliseconds()
        if (tabKey != null) {
            // Called with the delegate's autoUpdateMode, and it also deletes records no longer
            // used by the tab.
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(accountId.withTwitterInstance, tabKey, listData, lastRequestDelegate.autoUpdateMode)
        }
        // Set even when tabKey is null, in which case it records only the near-zero time of the
        // skipped step.
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = Clock.System.now().toEpochMilliseconds() - startedAt

        //==============================================================
        // DB登録(raw data)
        startedAt = Clock.System.now().toEpochMilliseconds()
        rawDataRepository.saveJsonDumpDataList(jsonDumpList, jsonDumpType)
        lastRequestDelegate.elapsedTimeOfSaveRawData = Clock.System.now().toEpochMilliseconds() - startedAt

        logger.dd {
            "saved status data [$tabKey] allStatusList[${listData.size}], jsonDumpList[${jsonDumpList.size}]" +
                " elapsed[${lastRequestDelegate.elapsedTimeOfSaveTabRecords}" +
                "+${lastRequestDelegate.elapsedTimeOfSaveRawData}" +
                "ms]"
        }
        // Suspends the coroutine for 200 ms after the database writes and before the user-info
        // step, on every call.
        delay(200)

        //==============================================================
        // ユーザー情報(DataStore)登録
        startedAt = Clock.System.now().toEpochMilliseconds()
        val inserted = userInfoDataStore.saveUserInfoInStatuses(statusList)
        logger.ddWithElapsedTime({ "saved user info [$tabKey] inserted=[${inserted}records] elapsed[{elapsed}ms]" }, startedAt)
    }

    /**
     * Stores API v2 output. Tweets, users and media are parsed straight from the response body
     * rather than from tweetWrapList, which is used only for user info.
     */
    suspend fun saveMergedTweetWrapData(tweetWrapList: List<TweetWrap>, listData: List<ListData>, responseBody: String) {
        val overallStartedAt = Clock.System.now().toEpochMilliseconds()

        // DB登録(tab records)
        var startedAt = Clock.System.now().toEpochMilliseconds()
        if (tabKey != null) {
            databaseRepository.replaceTabRecordsAndDeleteUnusedRecords(accountId.withTwitterInstance, tabKey, listData, lastRequestDelegate.autoUpdateMode)
        }
        lastRequestDelegate.elapsedTimeOfSaveTabRecords = Clock.System.now().toEpochMilliseconds() - startedAt

        // tw2:
        try {
            // All three dump lists are built before anything is saved. A JSON error while
            // gathering therefore stores no raw data, and the catch below lets the user-info step
            // still run.
            val json = JSONObject(responseBody)

            // data
            val tweetDumpList = ArrayList<JsonDumpDataByLong>()
            // tweets (in data)
            addArrayIntoMap(json.optJSONArray("data"), tweetDumpList)

            // includes
            val includes = json.optJSONObject("includes")
            // tweets (in includes)
            addArrayIntoMap(includes?.optJSONArray("tweets"), tweetDumpList)
            // users
            val userDumpList = ArrayList<JsonDumpDataByLong>()
            addArrayIntoMap(includes?.optJSONArray("users"), userDumpList)
            // media
            val mediaDumpList = ArrayList<JsonDumpDataByString>()
            // Media entries have no numeric ID, so they are keyed by the "media_key" string and
            // stored through the string-keyed save.
            includes?.optJSONArray("media")?.let { jsonArray ->
                for (i in 0 until jsonArray.length()) {
                    val mediaJson = jsonArray.getString(i)
                    val mediaJsonObj = JSONObject(mediaJson)
                    val id = mediaJsonObj.getString("media_key")
                    mediaDumpList.add(JsonDumpDataByString(id, mediaJson))
                }
            }

            logger.ddWithElapsedTime(
                {
                    "gathered: tweets[" +
                        "${tweetDumpList.size}], users[" +
                        "${userDumpList.size}], media[" +
                        "${mediaDumpList.size}] elapsed[{elapsed}ms]"
                },
                overallStartedAt
            )

            // DB登録(raw data)
            startedAt = Clock.System.now().toEpochMilliseconds()
            rawDataRepository.saveJsonDumpDataList(tweetDumpList, RowType.TW2_TWEET)
            // These three log lines measure from overallStartedAt, so each elapsed value is
            // cumulative and includes the tab-record and gathering time.
            logger.ddWithElapsedTime({ "tweets saved [${tweetDumpList.size}records] elapsed[{elapsed}ms]" }, overallStartedAt)

            rawDataRepository.saveJsonDumpDataList(userDumpList, RowType.TW2_USER)
            logger.ddWithElapsedTime({ "users saved [${userDumpList.size}records] elapsed[{elapsed}ms]" }, overallStartedAt)

            rawDataRepository.saveJsonDumpDataListByString(mediaDumpList, RowType.TW2_MEDIA)
            logger.ddWithElapsedTime({ "media saved [${mediaDumpList.size}records] elapsed[{elapsed}ms]" }, overallStartedAt)

            // Skipped when a JSONException occurs, so the delegate keeps the raw-data time from an
            // earlier call.
            lastRequestDelegate.elapsedTimeOfSaveRawData = Clock.System.now().toEpochMilliseconds() - startedAt
        } catch (e: JSONException) {
            // Only JSONException is caught; any other exception from parsing or saving leaves this
            // method before the user-info step.
            logger.ee(e)
        }
        delay(200)

        //==============================================================
        // ユーザー情報(DataStore)登録
        startedAt = Clock.System.now().toEpochMilliseconds()
        // Runs whether or not the raw-data block succeeded, so user info can be saved even when
        // the response body failed to parse.
        val inserted = userInfoDataStore.saveUserInfoInTweetWraps(tweetWrapList)
        logger.ddWithElapsedTime(
            { "saved user info [$tabKey] inserted=[${inserted}records] elapsed[{elapsed}ms]" },
            startedAt
        )
    }
}
