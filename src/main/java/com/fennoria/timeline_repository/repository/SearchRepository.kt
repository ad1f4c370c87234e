/*
 * Runs a search query for one account's pane, filters the hits and merges them into the pane's
 * list, all on Dispatchers.Default. After the rate-limited search, dump info is gathered from the
 * raw tweets, and a copy is filtered. The filters remove retweets by users whose retweets are
 * hidden, blocked tweets and tweets from blocked users, and can optionally keep only the first
 * shown retweet of each original. The merge combines the list, the query, the filtered tweets and
 * the next query. Saving the unfiltered results runs on the injected scope and is not awaited. The
 * first-retweet map lives as long as the instance, so filtering depends on earlier fetches.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.AppCache
import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.merger.MergeResult
import com.fennoria.timeline_repository.merger.SearchDataMerger
import java.util.ArrayList
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import androidx.collection.LruCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.Query
import twitter4j.QueryResult
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.fixNextQueryParameter

class SearchRepository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    // リツイストツイートID→最初に表示したリツイストツイートIDのマップ
    private val mShownRetweetIdToStatusIdMap = LruCache<Long/*リツイートID*/, Long/*最初に表示したリツイストツイートID*/>(1000)

    /**
     * Removes in place each retweet whose original was first shown through another status, and
     * records the first retweet it meets. For example, statuses 10 and 11 both retweet 5: 10
     * stores 5→10 and stays, 11 finds 10 ≠ 11 and is removed, and a later fetch returning 10 still
     * keeps it.
     */
    private fun removeNonFirstRTs(
        result: ArrayList<Status>,
        logger: MyLogger
    ) {
        val size = result.size
        result.removeAll { status ->
            if (status.isRetweet) {
                // リツイートのツイート
                val retweetId = status.retweetedStatus?.id ?: -1L
                val statusId = status.id
                val firstShownStatusId = mShownRetweetIdToStatusIdMap.get(retweetId)
                if (firstShownStatusId == null) {
                    // リツイストツイートIDがまだない→表示
                    logger.dd("FirstRTOnlyMode:まだ表示していないので表示する[$retweetId,$statusId]")
                    mShownRetweetIdToStatusIdMap.put(retweetId, statusId)
                    false
                } else if (firstShownStatusId == statusId) {
                    // リツイストツイートIDあるがこのツイートが最初に表示されたツイート→表示
                    logger.dd("FirstRTOnlyMode:表示済みだがこのツイートが最初に表示されたツイートなので表示する[$retweetId,$statusId]")
                    false
                } else {
                    // 表示済みだがこのツイートは最初のツイートではないので非表示
                    logger.dd("FirstRTOnlyMode:表示済みでこのツイートが最初に表示されたツイートではないので非表示にする[$retweetId,$statusId]")
                    true
                }
            } else {
                false
            }
        }
        val removedCount = size - result.size
        logger.dd("tweets[${result.size}]${", removed[$removedCount]"}")
    }

    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        tabAccountId: AccountId,
        query: Query,
        statusList: LinkedList<ListData>,
        showFirstRTOnlyMode: Boolean
    ): MergeResult<Status> {
        return withContext(Dispatchers.Default) {
            logger.dd("query[$query]")

            val fixedQuery = query.fixNextQueryParameter()

            val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)
            val result: QueryResult? =
                lastTwitterRequestDelegate.withProfileRateLimit(
                    "/twitter/${paneInfo.type}",
                    "search",
                ) {
                    twitter.search(fixedQuery)
                }
            // A null result becomes an exception instead of an empty merge.
            if (result == null) {
                logger.ii("result is null")
                throw IllegalArgumentException("query result is null")
            }
            logger.dd("result[${result.tweets.size}]")

            // ツイート保存: 情報の取得
            val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(result.tweets)
            logger.dd("dumpInfo gathered elapsed")
            // The filters work on this copy so that result.tweets stays whole for saving.
            val tweets = ArrayList<Status>(result.tweets)

            // リツイート非表示ユーザーのリツイートの削除
            val noRetweetsIdsRepository = AppCache.getNoRetweetsIdsRepository(tabAccountId)
            noRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsTo(tweets, logger)

            // ブロックしたツイートの削除
            val blocksTweetIdsRepository = AppCache.getBlocksTweetIdsRepository(tabAccountId)
            blocksTweetIdsRepository.removeBlockingTweetsTo(tweets, logger)

            // ブロックしたユーザーのツイートの削除
            val blocksUserIdsRepository = AppCache.getBlocksUserIdsRepository(tabAccountId)
            blocksUserIdsRepository.removeBlockingUserTweetsTo(tweets, logger)

            // RTは、最初に表示したRTのみ残し、残りはRemoveする
            // （同じのを何度も表示しない）
            if (paneInfo.type.isFirstRTOnlyModeAvailable && showFirstRTOnlyMode) {
                removeNonFirstRTs(tweets, logger)
            }

            val ret = SearchDataMerger(logger).merge(
                statusList,
                query,
                tweets,
                result.nextQuery()
            )
            // This runs on the injected scope and is not joined, so the merge result can be
            // returned before saving finishes.
            coroutineScope.launch(Dispatchers.Default) {
                TwitterRepository(paneInfo.tabKey, tabAccountId, logger).saveMergedData(result.tweets, statusList, dumpInfoList)
            }

            logger.dd("done")
            // Before returning, this gives other coroutines a turn and throws if this call has
            // been cancelled.
            yield()
            return@withContext ret
        }
    }
}
