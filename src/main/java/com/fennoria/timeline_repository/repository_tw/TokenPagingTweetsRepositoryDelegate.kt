/*
 * Loads one page of tweets for a pane using token-based paging and merges it into the pane's
 * existing list. The caller passes a fetcher that takes a Twitter instance and returns the
 * statuses plus the next pagination token. fetchAsync switches to the IO dispatcher, gets the
 * instance for the tab account and hands off to fetchAsyncImpl. That method filters the page,
 * merges it into statusList, records the merge time on the LastRequestDelegate, saves the result
 * and returns the merged list.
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
import com.fennoria.timeline_repository.merger.TokenPagingTweetsMerger
import com.fennoria.ui_core.repository.MergeResult

import java.util.ArrayList
import java.util.LinkedList

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import twitter4j.PaginationToken
import twitter4j.Status
import twitter4j.Twitter

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class TokenPagingTweetsRepositoryDelegate(
    private val logger: MyLogger,
) {
    /**
     * Runs the whole fetch on Dispatchers.IO, since the instance lookup and the fetcher may block
     * on the network; the result comes straight from fetchAsyncImpl.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paginationToken: PaginationToken,
        tabAccountId: AccountId,
        statusList: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (twitter: Twitter) -> Pair<List<Status>, PaginationToken?>
    ): MergeResult<Status> {
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)

            logger.dd { "start" }

            fetchAsyncImpl(
                paneInfo,
                paginationToken,
                tabAccountId,
                statusList,
                coroutineScope,
                lastRequestDelegate,
                fetcher,
                twitter
            )
        }
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun fetchAsyncImpl(
        paneInfo: PaneInfo,
        paginationToken: PaginationToken,
        tabAccountId: AccountId,
        statusList: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (twitter: Twitter) -> Pair<List<Status>, PaginationToken?>,
        twitter: Twitter
    ): MergeResult<Status> {
        if (TkConfig.debugMode) { Twitter4JUtil.dumpHttp2Info(twitter) }

        val clock = Clock.System
        // Start time for the api-call and dump-info log lines; the merge step below times itself
        // with its own start.
        val start = clock.now().toEpochMilliseconds()

        val result = fetcher.invoke(twitter)


        // Copied into a new ArrayList so the filters below can remove entries without touching the
        // list the fetcher returned.
        val newList = ArrayList(result.first)

        val nextPaging = result.second


        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${newList.size}] elapsed[{elapsed}ms]" }, start)

        if (TkConfig.debugMode) { Twitter4JUtil.dumpHttp2Info(twitter) }
        // Dump info is gathered before the no-retweets and block filters run, so it covers every
        // fetched status.
        val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(newList)
        logger.ddWithElapsedTime(
            { "dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]" },
            start
        )

        // no-retweets 適用
        AppCacheTwitter.getTwNoRetweetsIdsRepository(tabAccountId)
            .removeRetweetsInNoRetweetsIdsTo(newList, logger)

        // ブロック適用
        AppCacheTwitter.getTwBlocksTweetIdsRepository(tabAccountId)
            .removeBlockingTweetsTo(newList, logger)

        val mergedList = run {
            val start = clock.now().toEpochMilliseconds()

            // Merges the filtered page into statusList, passing both the token this request used
            // and the token for the next page.
            val newList2 = TokenPagingTweetsMerger(logger).merge(statusList, paginationToken, newList, nextPaging)

            lastRequestDelegate.elapsedTimeOfMerge = (clock.now().toEpochMilliseconds() - start)
            newList2
        }

        // The save depends on the delegate's autoUpdateMode and may run here or in a coroutine
        // launched on coroutineScope; tabKey must be non-null or the !! throws.
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            TwitterRepository(paneInfo.tabKey!!, tabAccountId, logger, lastRequestDelegate)
                .saveMergedData(
                    newList,
                    statusList,
                    dumpInfoList,
                    RowType.STATUS
                )
        }


        logger.dd { "done" }

        // Suspension point before returning, which lets other coroutines run and lets a cancelled
        // job stop here.
        yield()

        return mergedList
    }

}
