/*
 * Runs one classic Paging timeline fetch on the IO dispatcher. It calls the supplied fetcher and
 * gathers dump info. It then passes the fetched list to the account's no-retweets and blocks
 * repositories, and merges what is left into statusList. Saving is launched on the caller's scope
 * with Dispatchers.Default, so the merge result can return before the save finishes.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.AppCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.merger.ClassicPagingTweetsMerger
import com.fennoria.timeline_repository.merger.MergeResult
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Paging
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import java.util.LinkedList

class ClassicPagingTweetsRepositoryDelegate(
    val logger: MyLogger,
) {
    /**
     * Cursor型/Paging型
     *
     * 新着タイムラインget + データマージ + データ保存を行う。
     */
    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        info: PaneInfo,
        paging: Paging,
        id: AccountId,
        statusList: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        fetcher: (Twitter) -> ResponseList<twitter4j.Status>
    ): MergeResult<twitter4j.Status> {
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(id)
            logger.dd("start")
            if (TkConfig.debugModeValue.value) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // Twitterから読み込み
            val timer = System.currentTimeMillis()
            val newTweets = fetcher(twitter)
            logger.ddWithElapsedTime("api call end [${info.tabKey}][${newTweets.size}] elapsed[{elapsed}ms]", timer)
            if (TkConfig.debugModeValue.value) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // ダンプ情報の収集
            val retweetDumpInfo = TwitterRepository.gatherStatusDumpInfo(newTweets)
            logger.ddWithElapsedTime("dumpInfo gathered [${info.tabKey}] elapsed[{elapsed}ms]", timer)

            // Both calls get newTweets itself, so the merge and the save see the list as these
            // calls leave it.
            AppCache.getNoRetweetsIdsRepository(id).removeRetweetsInNoRetweetsIdsTo(newTweets, logger)
            AppCache.getBlocksTweetIdsRepository(id).removeBlockingTweetsTo(newTweets, logger)

            // マージ
            val mergeResult = ClassicPagingTweetsMerger(logger).merge(statusList, paging, newTweets)

            // マージ結果を保存 (coroutineScopeを使って非同期実行)
            coroutineScope.launch(Dispatchers.Default) {
                // This runs outside withContext, so fetchAsync does not wait for it, and it throws
                // if info.tabKey is null.
                TwitterRepository(info.tabKey!!, id, logger)
                    .saveMergedData(newTweets, statusList, retweetDumpInfo)
            }
            logger.dd("done")
            // Lets other coroutines, such as the save just launched, run first, and throws here if
            // this coroutine was cancelled.
            yield()

            mergeResult
        }
    }
}
