/*
 * Saves fetched statuses as tab records, raw JSON dump rows and user info, and offers static
 * helpers that collect raw JSON, search for tweets quoting a user and look up tweets by id.
 * Callers build the dump list with gatherStatusDumpInfo and then pass it, with the statuses, to
 * saveMergedData or saveNoDelay. Both save methods write tab records first, then raw statuses,
 * then user info, and skip only the tab step when tabKey is null.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.TabKey
import com.fennoria.shared_core.util.TwitterUrlUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Query
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory

class TwitterRepository(
    private val tabKey: TabKey?,
    private val accountId: AccountId,
    private val logger: MyLogger
) : KoinComponent {
    /**
     * Each store is resolved lazily from Koin on first use and receives this instance's logger as
     * its parameter.
     */
    private val rawDataRepository: RawDataRepository by inject(parameters = { parametersOf(logger) })
    private val tabDataStore: TabDataStore by inject(parameters = { parametersOf(logger) })
    private val userInfoDataStore: UserInfoDataStore by inject(parameters = { parametersOf(logger) })

    /**
     * Suspends for 300 ms before the status phase and 200 ms before the user phase, so it must run
     * in a coroutine. Tab rows come from listData, raw rows from statusDumpInfoList and user rows
     * from statusList, so the three lists should describe the same fetch.
     */
    suspend fun saveMergedData(statusList: List<Status>, listData: List<ListData>, statusDumpInfoList: ArrayList<StatusDumpInfo>) {
        //  表示タブデータ保存
        delay(300L)
        val start0 = System.currentTimeMillis()
        // Replaces the tab's records with listData, keyed by accountId.withTwitterInstance rather
        // than by accountId itself.
        tabKey?.let { tabDataStore.replaceTabRecords(accountId.withTwitterInstance, it, listData) }
        rawDataRepository.saveStatuses(statusDumpInfoList, RowType.STATUS)
        logger.ddWithElapsedTime("saved status data [$tabKey] elapsed[{elapsed}ms]", start0)

        //  ユーザー情報保存
        delay(200L)
        val start2 = System.currentTimeMillis()
        val insertUserInfo = userInfoDataStore.saveUserInfoInStatuses(statusList)
        logger.ddWithElapsedTime("saved user info [$tabKey] inserted=[${insertUserInfo}records] elapsed[{elapsed}ms]", start2)
    }

    /**
     * Blocking variant without delays: tab rows are built from statusList through
     * saveStatusTabRecords with the plain accountId, and timings go to MyLog instead of the
     * injected logger.
     */
    fun saveNoDelay(statusList: List<Status>, dumpInfoList: ArrayList<StatusDumpInfo>) {
        //  表示タブデータ保存
        val start0 = System.currentTimeMillis()
        tabKey?.let { tabDataStore.saveStatusTabRecords(accountId, it, statusList) }
        rawDataRepository.saveStatuses(dumpInfoList, RowType.STATUS)
        MyLog.ddWithElapsedTime("saved status data [$tabKey] elapsed[{elapsed}ms]", start0)

        //  ユーザー情報保存
        val start2 = System.currentTimeMillis()
        val insertUserInfo = userInfoDataStore.saveUserInfoInStatuses(statusList)
        MyLog.ddWithElapsedTime("saved user info [$tabKey] inserted=[${insertUserInfo}records] elapsed[{elapsed}ms]", start2)
    }

    companion object {
        /**
         * Wraps the two-argument overload with a fresh list.
         */
        fun gatherStatusDumpInfo(result: List<Status>): ArrayList<StatusDumpInfo> {
            val statusDumpInfoList = arrayListOf<StatusDumpInfo>()
            gatherStatusDumpInfo(result, statusDumpInfoList)
            return statusDumpInfoList
        }

        /**
         * Appends to dumpInfoList rather than clearing it; any status for which getRawJSON returns
         * null is left out, so the list can be shorter than result.
         */
        fun gatherStatusDumpInfo(result: List<Status>, dumpInfoList: ArrayList<StatusDumpInfo>) {
            result.forEach { status ->
                TwitterObjectFactory.getRawJSON(status)?.let { json ->
                    dumpInfoList.add(StatusDumpInfo(status.id, json))
                }
            }
        }

        @Throws(TwitterException::class)
        fun fetchQuotedTweetsOfUser(twitter: Twitter, screenName: String, requestCount: Int): ResponseList<Status> {
            // Searches for text containing the user's status URL path while excluding the user's
            // own tweets; the search count is requestCount, and results are then filtered.
            val query = "\"twitter.com/$screenName/status/\" -from:$screenName"
            val queryWithQuotedTweetUrl = Query(query)
            queryWithQuotedTweetUrl.count = requestCount
            val resultBody = twitter.search(queryWithQuotedTweetUrl)
            // The returned list keeps the search's rate limit status even though its contents are
            // filtered.
            val resultStatus = MyResponseList<Status>(resultBody.rateLimitStatus) // keep RateLimitStatus

            val searchedTweets = resultBody.tweets
            for (searchedStatus in searchedTweets) {
                if (searchedStatus.isRetweet) {
                    MyLog.d("getQuotedTweets: skip c/s RT[${searchedStatus.id}]")
                    continue
                }

                var containsTargetQuotedTweet = false
                val urlEntities = searchedStatus.urlEntities
                // A tweet is kept once any expanded URL yields exactly screenName; for example,
                // with screenName "abc", twitter.com/abc/status/1 matches, while
                // twitter.com/Abc/status/1 does not, since String equality is case-sensitive.
                for (urlEntity in urlEntities) {
                    val expandedURL = urlEntity.expandedURL  // ex. https://twitter.com/{screenName}/status/{id}
                    val extractedScreenName = TwitterUrlUtil.extractScreenNameFromStatusUrl(expandedURL)
                    if (extractedScreenName == screenName) {
                        // 期待通りの status url!
                        containsTargetQuotedTweet = true
                        break
                    }
                }
                if (containsTargetQuotedTweet) {
                    resultStatus.add(searchedStatus)
                } else {
                    MyLog.d("getQuotedTweets: skip c/s not contains quoted tweet[${searchedStatus.id}]")
                }
            }
            return resultStatus
        }

        fun lookupByTweetIds(
            ids: LongArray,
            twitter1: Twitter,
            logger: MyLogger,
            lastTwitterRequestDelegate: LastTwitterRequestDelegate,
        ): List<Status> {
            val start = System.currentTimeMillis()
            // The lookup goes through withProfile with the label "lookup"; the log then reports
            // how many statuses came back out of the ids requested.
            val rate = lastTwitterRequestDelegate.withProfile(null, "lookup", false) {
                twitter1.lookup(*ids)
            }
            logger.ddWithElapsedTime(" tweets lookup done, elapsed[{elapsed}ms], [${rate.size}/${ids.size}]", start)

            // re-sort
            val start2 = System.currentTimeMillis()
            // Indexing by id makes the reorder one map read per id; a repeated id yields the same
            // status twice, so ids [5,5] with one response give two entries.
            val rateMap = HashMap<Long, Status>()
            rate.forEach { rateMap[it.id] = it }
            // Rebuilds the list in the order of ids, not the order lookup returned. An id missing
            // from the response is skipped, so the result can be shorter than ids.
            val result = ids.map { id ->
                rateMap[id]
            }.filterNotNull()
            logger.ddWithElapsedTime(" re-sort done, elapsed[{elapsed}ms]", start2)
            return result
        }
    }
}
