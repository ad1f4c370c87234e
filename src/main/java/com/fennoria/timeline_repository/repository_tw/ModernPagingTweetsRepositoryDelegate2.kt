/*
 * Fetches one page of tweets for an account on the IO dispatcher, converts them to TweetWrap,
 * merges them into the pane's status list and hands a database save to a helper. After each live
 * fetch the raw response JSON is written to a cache file. The LastRequestDelegate gets the merge
 * duration back and supplies the auto-update mode that governs how the save is run.
 */
package com.fennoria.timeline_repository.repository_tw

import kotlinx.coroutines.Dispatchers

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.timeline_repository.merger.ModernPagingTweetsMerger2
import com.fennoria.ui_core.repository.MergeResult

import java.util.LinkedList

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import twitter4j.JSONObject
import twitter4j.TweetsResponse
import twitter4j.Twitter
import twitter4j.TwitterObjectFactory

class ModernPagingTweetsRepositoryDelegate2(val logger: MyLogger) {
    // 共通処理
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: ModernPager,
        id: AccountId,
        statusList: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        delegate: LastRequestDelegate,
        fetchTask: suspend (Twitter) -> TweetsResponse,
        ): MergeResult<TweetWrap> {

        // The cache file is keyed to AccountId.DEFAULT rather than id, so every account reads and
        // writes the same reverse_chronological_timeline.json.
        val dataStore = AccountCacheFileDataStore2(AccountId.DEFAULT, "reverse_chronological_timeline.json")

        val useDummyData = false

        // Everything below, including fetchTask, runs on Dispatchers.IO, and the block's value,
        // the merge result, is what fetchAsync returns.
        return withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(id)
            logger.dd { "start" }
            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // Start time for the two elapsed-time logs that follow, both measured from before the
            // API call; it is reset before merging.
            var elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val response = if (!useDummyData) {
                fetchTask(twitter)
            } else {
                val jsonText = dataStore.loadAsString()
                if (jsonText != null) {
                    logger.dd { "ダミーデータを利用する[jsonText.length=${jsonText.length}]" }
                    TweetsResponse(JSONObject(jsonText), false)
                } else {
                    logger.ii("ダミーデータがないのでAPIから取得する")
                    fetchTask(twitter)
                }
            }
            logger.ddWithElapsedTime({ "api call end [${info.tabKey}][${response.tweets.size}] elapsed[{elapsed}ms]"}, elapsed)
            if (TkConfig.debugMode) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            // dump
            val jsonText: String?
            if (!useDummyData) {
                jsonText = TwitterObjectFactory.getRawJSON(response)
                logger.dd { "jsonText.length=" + jsonText?.length }
                // Only a non-null raw JSON string is saved; the !! makes a null here throw.
                dataStore.saveAsString(jsonText!!)
            } else {
                jsonText = dataStore.loadAsString()
            }
            logger.ddWithElapsedTime({ "dumpInfo gathered [${info.tabKey}] elapsed[{elapsed}ms]" }, elapsed)

            // 内部データに変換
            val saveDataList = response.tweets.mapNotNull { TweetWrap.fromTweet(it, response.usersMap, response.mediaMap, response.tweetsMap, response.pollsMap) }

            // マージ
            var mergeResult: MergeResult<TweetWrap>
            // Reset so that elapsedTimeOfMerge covers only the merge; for example, a start of 1000
            // and an end of 1040 gives 40 ms.
            elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // The merger gets statusList itself together with pager, and the same statusList is
            // later passed to the save.
            ModernPagingTweetsMerger2(logger).merge(statusList, pager, saveDataList).let {
                mergeResult = it
            }
            delegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - elapsed

            // dbに保存
            if (jsonText == null) {
                logger.ww("can't save to database because jsonText is null")
            } else {
                // The save goes through this helper with the caller's scope and the delegate's
                // autoUpdateMode, and it captures saveDataList, statusList and jsonText; a null
                // info.tabKey throws once the save runs.
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, delegate.autoUpdateMode) {
                    // 取得完了してから保存までの処理
                    TwitterRepository(info.tabKey!!, id, logger, delegate).saveMergedTweetWrapData(saveDataList, statusList, jsonText)
                }
            }

            logger.dd { "done" }
            // yield lets other coroutines run and throws CancellationException if this coroutine
            // was cancelled, so a cancelled fetch does not return its merge result.
            yield()
            return@withContext mergeResult
        }
    }
}
