/*
 * Fetches one page of tweets for a timeline pane, filters it, merges it into the pane's list and
 * saves the merged list. The caller supplies the API call as the fetcher lambda and owns
 * statusList, which goes to both the merger and the save step. Dump info is gathered from the raw
 * fetch before the no-retweets and blocked-tweet filters run on that same list. The merge duration
 * is stored on the LastRequestDelegate. Whether the save runs is decided by RepositoryUtil from
 * the delegate's auto-update mode.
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
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.timeline_repository.merger.ModernPagingTweetsMerger
import com.fennoria.ui_core.repository.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.Twitter

class ModernPagingTweetsRepositoryDelegate(private val logger: MyLogger) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paging: ModernPager,
        tabAccountId: AccountId,
        statusList: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (Twitter) -> List<Status>,
    ): MergeResult<Status> {
        // The whole sequence runs on the IO dispatcher because it makes a network call and does
        // cache work.
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)
            logger.dd { "start" }

            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // ツイートリストの取得
            val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // The fetcher gets the Twitter instance built for the tab account, and its list is the
            // one filtered, merged and saved below.
            val result = fetcher(twitter)
            logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${result.size}] elapsed[{elapsed}ms]" }, startTime)

            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // This runs before the filters below, so the dump info covers every fetched tweet,
            // including ones removed afterwards.
            val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(result)
            logger.ddWithElapsedTime({ "dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]" }, startTime)

            // 非表示ユーザのRTはここで除去
            AppCacheTwitter.getTwNoRetweetsIdsRepository(tabAccountId).removeRetweetsInNoRetweetsIdsTo(result, logger)

            // 非表示ツイートはここで除去
            AppCacheTwitter.getTwBlocksTweetIdsRepository(tabAccountId).removeBlockingTweetsTo(result, logger)

            // ツイートリストのマージ
            val elapsedBeforeMerge = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val mergeResult = ModernPagingTweetsMerger(logger)
                .merge(statusList, paging, result)
            // Only the merge step is timed here; the API call time is just logged.
            lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - elapsedBeforeMerge

            // マージ後のリスト全体を保存
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                val rowType = RowType.STATUS
                // The non-null assertion throws if the pane has no tab key.
                TwitterRepository(paneInfo.tabKey!!, accountId = tabAccountId, logger, lastRequestDelegate)
                    .saveMergedData(
                        result,
                        statusList,
                        dumpInfoList,
                        rowType
                    )
            }

            logger.dd { "done" }
            // Gives other coroutines a turn and checks for cancellation before the result is
            // returned.
            yield()
            mergeResult
        }
    }
}
