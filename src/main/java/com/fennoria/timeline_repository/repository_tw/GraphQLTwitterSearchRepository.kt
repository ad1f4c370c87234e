/*
 * Runs a search through Twitter4J's GraphQL endpoint for one pane, filters the returned tweets,
 * and merges them into the pane's existing rows. fetchAsync fixes the query and calls the search
 * under a rate-limit wrapper keyed by pane type. It then removes retweets from no-retweet users,
 * blocked tweet IDs and tweets by blocked users. Optionally, it keeps only the first shown retweet
 * of each original tweet. It merges the result with statusList, records how long the merge took,
 * and hands saving to RepositoryUtil. The LRU map lives as long as this instance, so first-RT
 * filtering remembers retweets from earlier fetches, up to 1000 originals.
 */
package com.fennoria.timeline_repository.repository_tw

import android.util.LruCache

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.timeline_repository.merger.SearchDataMerger
import com.fennoria.ui_core.repository.MergeResult

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import twitter4j.Query
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.fixNextQueryParameter
import twitter4j.graphql

class GraphQLTwitterSearchRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    // ツイートID→最初に表示された(RTの)ツイートID
    private val mShownRetweetIdToStatusIdMap = LruCache<Long, Long>(1000)

    /**
     * Returns true only for a retweet whose original is already recorded under a different retweet
     * ID, and never for a non-retweet. For example, retweets 10 and 11 of original 5 arrive in
     * that order: 10 records 5→10 and stays, 11 is removed, and 10 stays again on a later fetch.
     */
    private fun Status.isRemovableRetweet(logger: MyLogger): Boolean {
        if (this.isRetweet) {
            // A retweet without retweetedStatus is keyed under -1, so all such retweets share one
            // map entry.
            val retweetedId = this.retweetedStatus?.id ?: -1
            val statusId = this.id
            val shownStatusId = mShownRetweetIdToStatusIdMap.get(retweetedId)
            if (shownStatusId == null) {
                // 表示済みではないので表示して表示済みのツイートを記憶する
                logger.dd { "FirstRTOnlyMode:まだ表示していないので表示する[$retweetedId,$statusId]" }
                // This predicate writes to the map, so a call both decides the result and changes
                // later decisions.
                mShownRetweetIdToStatusIdMap.put(retweetedId, statusId)
                return false
            } else {
                // 表示済みの場合
                if (shownStatusId == statusId) {
                    // 表示済みのツイートと同じなので表示
                    logger.dd { "FirstRTOnlyMode:表示済みだがこのツイートが最初に表示されたツイートなので表示する[$retweetedId,$statusId]" }
                    return false
                } else {
                    logger.dd { "FirstRTOnlyMode:表示済みでこのツイートが最初に表示されたツイートではないので非表示にする[$retweetedId,$statusId]" }
                    return true
                }
            }
        }
        return false
    }

    private fun removeNonFirstRTs(tweets: ArrayList<Status>, logger: MyLogger) {

        // リツイートの場合は、自分のIDと最初のID以外を削除する
        val originSize = tweets.size
        // removeAll tests elements in list order, so among new retweets of one original, the
        // earliest in the list becomes the shown one.
        tweets.removeAll { it.isRemovableRetweet(logger) }
        val removedSize = originSize - tweets.size
        logger.dd { "tweets[${tweets.size}], removed[${removedSize}]" }
    }

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        tabAccountId: AccountId,
        query: Query,
        statusList: List<ListData>,
        showFirstRTOnlyMode: Boolean,
        xClientTransactionId: String,
        endPointUrl: String,
    ): MergeResult<Status> {
        return withContext(ar.d1_2.a) {
            logger.dd { "query[$query]" }

            val fixedQuery: Query = query.fixNextQueryParameter()

            val twitter: Twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)
            val result = lastRequestDelegate.withProfileRateLimit(
                "/twitter/${paneInfo.type}",
                "search",
            ) {
                TPTwitterAPIGate(logger).call("graphql.search") {
                    twitter.graphql.search(fixedQuery, xClientTransactionId, endPointUrl)
                }
            }
            // The cast does not copy, so the filters below also change result.tweets, and the save
            // later receives the filtered list.
            val tweets = result.tweets as ArrayList<Status>
            logger.dd { "result[" + result.tweets.size + "], nextQuery[" + result.nextQuery + "]" }
            // Gathered before any filtering, so it covers every fetched tweet.
            val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(result.tweets)
            logger.dd { "dumpInfo gathered: ${dumpInfoList.size}" }

            // RT非表示ユーザーのリツイートを除外
            AppCacheTwitter.getTwNoRetweetsIdsRepository(tabAccountId).removeRetweetsInNoRetweetsIdsTo(tweets, logger)

            // 除外IDのブロック
            AppCacheTwitter.getTwBlocksTweetIdsRepository(tabAccountId).removeBlockingTweetsTo(tweets, logger)

            // ユーザーブロック
            AppCacheTwitter.getTwBlocksUserIdsRepository(tabAccountId).removeBlockingUserTweetsTo(tweets, logger)

            // The first-RT filter runs after the no-retweet and block filters, so only a retweet
            // that stays in the list is recorded as the shown one.
            if (paneInfo.type.isFirstRTOnlyModeAvailable() && showFirstRTOnlyMode) {
                removeNonFirstRTs(tweets, logger)
            }

            // 指定したツイートをマージする
            val startTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val mergedResult = SearchDataMerger(logger).merge(
                statusList,
                query,
                tweets,
                result.nextQuery,
            )
            // Elapsed merge time in milliseconds, stored on the delegate.
            lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - startTimeOfMerge

            // The mode is read once here, after the merge, and is passed along with this
            // instance's scope to decide how the save runs.
            val mode = lastRequestDelegate.autoUpdateMode
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, mode) {
                TwitterRepository(
                    paneInfo.tabKey,
                    tabAccountId,
                    logger,
                    lastRequestDelegate
                ).saveMergedData(result.tweets, statusList, dumpInfoList, RowType.STATUS)
            }
            logger.dd { "done" }

            // yield throws CancellationException if the coroutine was cancelled, so a cancelled
            // fetch does not return a result.
            yield()

            // The value of withContext and therefore of fetchAsync.
            mergedResult
        }
    }

}
