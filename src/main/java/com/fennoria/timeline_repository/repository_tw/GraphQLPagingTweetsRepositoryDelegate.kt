/*
 * Fetches one page of tweets through a caller-supplied GraphQL fetcher on the IO dispatcher,
 * filters it, merges it into the current list and schedules a save. The flow is: check the daily
 * fetch limit, run the fetcher with the tab account's Twitter instance, count the fetch, and read
 * the tweets and the next cursor. Retweets from no-retweet users and blocked tweets are then
 * removed. The page is merged with statusList, the merge time is stored on lastRequestDelegate,
 * and the save is handed to RepositoryUtil. The merge result is returned.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.timeline_repository.merger.GraphQLPagingTweetsMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.GraphqlTweetsResponse
import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter

class GraphQLPagingTweetsRepositoryDelegate(private val logger: MyLogger) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paging: Paging,
        tabAccountId: AccountId,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (Twitter) -> GraphqlTweetsResponse
    ): MergeResult<Status> {
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)

            logger.dd { "start" }

            //=================================================
            // API request
            //

            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()

            // Runs before the request so that an exceeded limit throws without calling the API.
            RTimelineFetchCountChecker(logger).throwWhenFetchCountExceeded()
            val response = fetcher(twitter)
            // Counted only after the fetcher returns, so a fetcher that throws is not counted.
            RTimelineFetchCountChecker(logger).countUpOfDay()
            // The cast gives a mutable list, which the filter calls below receive; their return
            // values are not used.
            val timeline = response.tweets as ArrayList<Status>
            val cursor = response.nextQuery?.cursor
            logger.ddWithElapsedTime({
                "api call end [${paneInfo.tabKey}][${timeline.size}], nextCursor[$cursor] elapsed[{elapsed}ms]"
            }, startTime)
            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // Gathered before filtering, so the dump info covers every tweet the API returned.
            val gatheredDumpInfo = TwitterRepository.gatherStatusDumpInfo(timeline)
            logger.ddWithElapsedTime({ "dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]" }, startTime)

            //=================================================
            // filter no-retweet users
            //
            val noRetweetsIdsRepository = AppCacheTwitter.getTwNoRetweetsIdsRepository(tabAccountId)
            noRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsTo(timeline, logger)

            // filter blocking tweets
            val blocksUserIdsRepository = AppCacheTwitter.getTwBlocksTweetIdsRepository(tabAccountId)
            blocksUserIdsRepository.removeBlockingTweetsTo(timeline, logger)

            //=================================================
            // merge
            //
            val startTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // The merge sees only the filtered tweets; the cursor lets the merger relate this page
            // to the next one.
            val result = GraphQLPagingTweetsMerger(logger).merge(statusList, paging, timeline, cursor)
            lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - startTimeOfMerge

            //=================================================
            // save
            //
            val autoUpdateMode = lastRequestDelegate.autoUpdateMode
            // autoUpdateMode lets RepositoryUtil decide how the save block runs within
            // coroutineScope; the merge result is returned either way.
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, autoUpdateMode) {
                // Throws if paneInfo.tabKey is null.
                TwitterRepository(paneInfo.tabKey!!, tabAccountId, logger, lastRequestDelegate)
                    .saveMergedData(timeline, statusList, gatheredDumpInfo, RowType.STATUS)
            }

            logger.dd { "done" }
            // Suspends once before returning, which also lets a cancelled coroutine stop here.
            yield()
            result
        }
    }
}
