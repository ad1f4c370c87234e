/*
 * Fetches one page of tweets for a pane on the IO dispatcher through a caller-supplied Twitter
 * call, then drops statuses covered by the tab account's no-retweet and block caches. It merges
 * the page into the existing list and returns that merge result. Saving goes through
 * RepositoryUtil, which is passed the LastRequestDelegate's autoUpdateMode, so it either runs
 * inline or is launched in the given scope.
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
import com.fennoria.timeline_repository.merger.ClassicPagingTweetsMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter

class ClassicPagingTweetsRepositoryDelegate(private val logger: MyLogger) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paging: Paging,
        tabAccountId: AccountId,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend Twitter.() -> List<Status>,
    ): MergeResult<Status> {

        // The suppression covers blocking Twitter4J calls, which run on Dispatchers.IO.
        @Suppress("BlockingMethodInNonBlockingContext")
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)
            logger.dd { "start" }
            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }
            // The system clock supplies every timestamp for the elapsed-time logs and the merge
            // duration below.
            val perfPair = kotlin.time.Clock.System
            // Both elapsed logs measure from this one origin. The dumpInfo log therefore includes
            // the API call time, so 300ms there after 250ms for the call means gathering took
            // about 50ms.
            val callStartOrigin = perfPair.now().toEpochMilliseconds()
            // The fetcher runs with this account's Twitter instance as its receiver, so the caller
            // chooses which endpoint and paging to use.
            val newStatusList = fetcher(twitter)
            logger.ddWithElapsedTime({
                "api call end [${paneInfo.tabKey}][${newStatusList.size}]" +
                    " elapsed[{elapsed}ms]"
            }, callStartOrigin)
            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }
            val statusDumpInfoList =
                TwitterRepository.gatherStatusDumpInfo(newStatusList)
            logger.ddWithElapsedTime({
                "dumpInfo gathered [${paneInfo.tabKey}]" +
                    " elapsed[{elapsed}ms]"
            }, callStartOrigin)

            // 一部リツイート非表示が有効になっていたら除外する
            val twNoRetweetsIdsRepository =
                AppCacheTwitter.getTwNoRetweetsIdsRepository(tabAccountId)
            twNoRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsTo(
                    newStatusList,
                    logger
                )

            // ブロック中ユーザのツイートを除外する
            val twBlocksTweetIdsRepository =
                AppCacheTwitter.getTwBlocksTweetIdsRepository(tabAccountId)
            twBlocksTweetIdsRepository.removeBlockingTweetsTo(newStatusList, logger)
            val mergeStartOrigin = perfPair.now().toEpochMilliseconds()
            val merger = ClassicPagingTweetsMerger(logger)
            // The merge uses the page after both filters, with paging telling the merger where the
            // new page fits in the existing list.
            val mergeResult = merger.merge(
                statusList,
                paging,
                newStatusList
            )
            // Only the merge is timed here, not the fetch or the filtering.
            lastRequestDelegate.elapsedTimeOfMerge = perfPair.now().toEpochMilliseconds() - mergeStartOrigin

            // DB保存 (自動更新モードならその場で実行、それ以外は launch する)
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                // The tab key is force-unwrapped here, so a pane without one throws inside the
                // save block, not before the fetch.
                val tabDataRepository = TwitterRepository(
                    paneInfo.tabKey!!,
                    tabAccountId,
                    logger,
                    lastRequestDelegate
                )
                tabDataRepository.saveMergedData(
                    newStatusList,
                    statusList,
                    statusDumpInfoList,
                    RowType.STATUS
                )
            }
            logger.dd { "done" }
            // Yielding lets other coroutines run, and it throws CancellationException if the job
            // was cancelled before the result is returned.
            yield()
            mergeResult
        }
    }
}
