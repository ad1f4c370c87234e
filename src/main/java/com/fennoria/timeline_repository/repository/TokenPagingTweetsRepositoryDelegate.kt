/*
 * Fetches one page of a timeline for a pane through a caller-supplied fetcher, filters it, and
 * merges it into the pane's existing list. The fetcher gets a Twitter instance for the tab's
 * account and returns statuses plus the next pagination token. Dump info is gathered first, then
 * muted retweets and blocked tweets are removed in place, and the filtered list is merged using
 * both the request token and the next token. The database save is launched on the caller's scope
 * and is not awaited.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.AppCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.merger.MergeResult
import com.fennoria.timeline_repository.merger.TokenPagingTweetsMerger
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.PaginationToken
import twitter4j.Twitter
import java.util.LinkedList

// PaginationToken対応TLの取得のロジックの共通実装
class TokenPagingTweetsRepositoryDelegate(private val logger: MyLogger) {

    /**
     * PaginationToken対応のAPI呼び出し及びTLの取得
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paginationToken: PaginationToken?,
        tabAccountId: AccountId,
        statusList: LinkedList<ListData>?,
        coroutineScope: CoroutineScope,
        fetcher: (twitter: Twitter) -> Pair<List<twitter4j.Status>, PaginationToken?>
    ): MergeResult<twitter4j.Status> {
        // Everything below runs on the IO dispatcher, so the fetcher and repository lookups stay
        // off the caller's thread.
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)

            logger.dd("start")

            if (TkConfig.debugModeValue.value) {
                // デバッグモードのみHTTPの情報を表示
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // TLの取得
            val startTimeMillis = System.currentTimeMillis()
            val (list, nextPage) = fetcher.invoke(twitter)
            val nextToken = nextPage
            // Copying into an ArrayList lets the filters below remove items in place without
            // touching the fetcher's list.
            val statuses = ArrayList(list)
            logger.ddWithElapsedTime("api call end [${paneInfo.tabKey}][${statuses.size}] elapsed[{elapsed}ms]", startTimeMillis)

            if (TkConfig.debugModeValue.value) {
                // デバッグモードのみHTTPの情報を表示
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // ダンプ情報の収集
            val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(statuses)
            // Timed from the same start, so this figure includes the API call.
            logger.ddWithElapsedTime("dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]", startTimeMillis)

            // No RT IDsにあるユーザーのRTを除外する
            val noRetweetsIdsRepository = AppCache.getNoRetweetsIdsRepository(tabAccountId)
            // This removal and the one below mutate statuses, so the merge and the save see only
            // filtered tweets, while dumpInfoList came from the full list.
            noRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsTo(statuses, logger)

            // ブロック対象のツイートを除外する
            val blocksTweetIdsRepository = AppCache.getBlocksTweetIdsRepository(tabAccountId)
            blocksTweetIdsRepository.removeBlockingTweetsTo(statuses, logger)


            // 既存リストとのマージ
            val mergeResult = TokenPagingTweetsMerger(logger).merge(statusList, paginationToken, statuses, nextToken)

            // DB保存は別コルーチンで行う
            coroutineScope.launch(Dispatchers.Default) {
                // A null tabKey throws inside the launched coroutine, surfacing through
                // coroutineScope rather than fetchAsync.
                val tabKey = paneInfo.tabKey!!
                TwitterRepository(tabKey, tabAccountId, logger).saveMergedData(statuses, statusList, dumpInfoList)
            }
            logger.dd("done")
            // The yield lets other coroutines, such as the save, run before returning, and throws
            // CancellationException if this coroutine was cancelled.
            yield()

            mergeResult
        }
    }

}
