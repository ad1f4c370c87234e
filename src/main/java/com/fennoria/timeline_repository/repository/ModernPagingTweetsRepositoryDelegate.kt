/*
 * Fetches one page of tweets for a pane on the Default dispatcher and merges it into the caller's
 * list. The caller-supplied fetcher runs against the account's Twitter instance, then statuses
 * from no-retweet and blocked users are filtered out. The merger combines what remains with the
 * existing rows through the pager. Saving is launched on the caller's scope with IO and is not
 * awaited, so the merge result can return before persistence finishes.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.AppCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.ModernPager
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.merger.MergeResult
import com.fennoria.timeline_repository.merger.ModernPagingTweetsMerger
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Status
import twitter4j.Twitter

class ModernPagingTweetsRepositoryDelegate(val logger: MyLogger) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: ModernPager,
        accountId: AccountId,
        list: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        fetcher: (Twitter) -> List<Status>
    ): MergeResult<Status> = withContext(Dispatchers.Default) {
        val twitter4JUtil = Twitter4JUtil
        val twitter = twitter4JUtil.getTwitterInstance(accountId = accountId)
        logger.dd("start")

        if (TkConfig.debugModeValue.value) {
            twitter4JUtil.dumpHttp2Info(twitter)
        }

        // Both elapsed-time log lines below measure from this start, so the second figure also
        // includes the time spent gathering dump info.
        val start = System.currentTimeMillis()
        val statuses = fetcher(twitter)
        logger.ddWithElapsedTime("api call end [${paneInfo.tabKey}][${statuses.size}] elapsed[{elapsed}ms]", start)

        if (TkConfig.debugModeValue.value) {
            twitter4JUtil.dumpHttp2Info(twitter)
        }

        // Dump info is gathered before the no-retweet and block filtering calls run, and only the
        // background save uses it.
        val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(statuses)
        logger.ddWithElapsedTime("dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]", start)

        // RTなしユーザーのRTを除外
        AppCache.getNoRetweetsIdsRepository(accountId).removeRetweetsInNoRetweetsIdsTo(statuses, logger)

        // ブロックユーザーのツイートを除外
        AppCache.getBlocksTweetIdsRepository(accountId).removeBlockingTweetsTo(statuses, logger)

        val mergeResult = ModernPagingTweetsMerger(logger).merge(
            list = list,
            pager = pager,
            appendedStatuses = statuses,
        )

        coroutineScope.launch(Dispatchers.IO) {
            // tabKey is force-unwrapped inside the launched job, so a pane without a tab key fails
            // there rather than in fetchAsync itself.
            val rowRepository = TwitterRepository(paneInfo.tabKey!!, accountId, logger)
            rowRepository.saveMergedData(statuses = statuses, list = list, dumpInfoList = dumpInfoList)
        }

        logger.dd("done")
        // yield lets other coroutines run, and throws if this coroutine was cancelled, before the
        // merge result is returned.
        yield()

        return@withContext mergeResult
    }
}
