/*
 * Finds one target status for a user: it first looks for a stored tab record with the target id,
 * and only if none exists does it page backward through the user's timeline with growing page
 * sizes until the id shows up or the timeline runs out. Each fetched page is logged, filtered
 * against the account's no-retweet and blocked-tweet lists, added to one accumulated list and
 * reported through the progress callback. searchAsync drives this: it checks the store first, then
 * pages, then saves whatever was fetched under the user's own-tweets tab key. The outcome is left
 * in found, and mLastStatus holds the oldest fetched status when nothing matched.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.repository

import com.fennoria.core.AppCache
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TabKey
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.timeline_repository.repository.TwitterRepository

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.yield

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.Paging
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException

class SearchAroundTweetsRepository(
    private val logger: MyLogger,
    private val publishProgress: suspend (index: Int, progressValue: Int) -> Unit,
    private val tabAccountId: AccountId,
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl,
    private val mSearchTargetStatusId: Long,
    internal val mUserId: Long
) : KoinComponent {

    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * Page size for each request, so at most four requests are made; 20+50+100+130 gives 300, the
     * figure getSearchedCount returns.
     */
    private val mPageCounts = intArrayOf(20, 50, 100, 130)

    /**
     * Set by the stored-record check and by paging; searchAsync returns a different value, so
     * callers read the hit from here.
     */
    var found: Boolean = false
    /**
     * Assigned only when paging ends without a hit and at least one status was kept; otherwise it
     * keeps its earlier value.
     */
    var mLastStatus: Status? = null

    private fun doSearchFromDB(key: TabKey): Boolean {
        found = tabDataStore.hasTabRecord(tabAccountId.withTwitterInstance, key, mSearchTargetStatusId)
        return found
    }

    @Throws(TwitterException::class)
    private suspend fun doSearchFromUserTimelines(twitter: Twitter, list: ArrayList<StatusDumpInfo>, key: TabKey): ResponseList<Status>? {
        var statuses: ResponseList<Status>? = null

        var lastStatusId = -1L
        for (i in mPageCounts.indices) {
            // The total is the page count plus one (5), and each page advances the position from
            // i+1 to i+2, so the fourth page ends at 5 of 5.
            publishProgress(mPageCounts.size + 1, i + 1)

            val requestStartTime = System.currentTimeMillis()

            val paging = Paging()
            paging.count = mPageCounts[i]
            // The first request has no upper bound; each later one is bounded by the oldest id of
            // the previous page.
            if (lastStatusId > 0) {
                paging.maxId = lastStatusId
            }
            // Checked before every request, so a restriction aborts paging by throwing, even
            // partway through.
            RemoteConfigRestrictionUtil.throwIfUserTimelineRestricted(logger, tabAccountId)
            val timeline: ResponseList<Status> = pagerFragmentViewModel.lastTwitterRequestDelegate.withProfileRateLimit(
                null, "getUserTimeline"
            ) {
                twitter.getUserTimeline(mUserId, paging)
            }

            logger.ddWithElapsedTime("api call end [$key][${timeline.size}] elapsed[{elapsed}ms]", requestStartTime)

            if (TkConfig.debugModeValue.value) {
                Twitter4JUtil.dumpHttp2Info(twitter)
            }

            TwitterRepository.gatherStatusDumpInfo(timeline, list)
            publishProgress(mPageCounts.size + 1, i + 2)

            yield()

            // The size and oldest ID of the page as fetched decide whether to continue paging.
            val fetchedCount = timeline.size
            val fetchedLastId = if (timeline.isEmpty()) -1L else timeline[timeline.size - 1].id

            // Both filters change timeline in place, which is why the count and oldest id were
            // read first: a full page thinned by filtering must not look like the end of the
            // timeline.
            val repository = AppCache.getNoRetweetsIdsRepository(tabAccountId)
            repository.removeRetweetsInNoRetweetsIdsTo(timeline, logger)

            val blockingTweetIdsRepository = AppCache.getBlocksTweetIdsRepository(tabAccountId)
            blockingTweetIdsRepository.removeBlockingTweetsTo(timeline, logger)

            // The first page's list becomes the accumulator, and later pages are appended to it.
            if (statuses == null) {
                statuses = timeline
            } else {
                statuses.addAll(timeline)
            }

            logger.ddWithElapsedTime("dumpInfo gathered [$key] elapsed[{elapsed}ms]", requestStartTime)

            // このループでヒットしたか調べる
            for (status in timeline) {
                // Only the filtered page is searched, so a target removed by a filter is not
                // reported as found.
                if (status.id == mSearchTargetStatusId) {
                    found = true
                    break
                }
            }

            if (found) {
                logger.dd("found")
                pagerFragmentViewModel.firebaseAnalyticsSelectItem(
                    "/twitter/search_around_tweets/found_at_${i + 1}_times"
                )
                return statuses
            }
            logger.dd("not found[$i]")

            // 取得件数判定ループ継続の判断
            if (fetchedCount == 0 || fetchedCount < mPageCounts[i]) {
                // Example: the second request asks for 50 and gets 37, so paging stops without the
                // 100 and 130 requests.
                logger.dd("件数が少ないので終了[" + fetchedCount + "][" + mPageCounts[i] + "]")
                break
            }

            // 次回取得のために最後尾のIDを保持
            lastStatusId = fetchedLastId
        }

        // The event name always reports 4 rounds and 300 statuses, even when paging stopped early.
        if (!found) {
            // 見つからなかった
            pagerFragmentViewModel.firebaseAnalyticsSelectItem(
                "/twitter/search_around_tweets/not_found_in_${mPageCounts.size}_times_" +
                        "${mPageCounts.sum()}"
            )

            // 最後尾のステータスを保持しておく
            if (statuses != null && statuses.size >= 1) {
                mLastStatus = statuses[statuses.size - 1]
            }
        }

        return statuses
    }

    fun getSearchedCount() = mPageCounts.sum()

    @Throws(TwitterException::class)
    suspend fun searchAsync(name: ScreenName): Boolean {
        // Becomes false only if paging yields no list; it does not say whether the target was
        // found.
        var result = true

        // キャッシュを見る
        val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)
        if (TkConfig.debugModeValue.value) {
            Twitter4JUtil.dumpHttp2Info(twitter)
        }
        val key = TabKey.makeMytweetTabKey(name)
        val needFetch: Boolean
        // A stored hit skips the network entirely and jumps progress straight to full.
        if (doSearchFromDB(key)) {
            logger.dd("found in DB")
            needFetch = false

            // ダミーの進捗表示を行う
            publishProgress(100, 100)

        } else {
            needFetch = true
            yield()
        }

        // キャッシュに無くて読み込みが必要な場合のみ実行
        if (needFetch) {
            val list = ArrayList<StatusDumpInfo>()
            // list collects dump info beside the statuses, and both are saved even when the target
            // was not found.
            val statuses = doSearchFromUserTimelines(twitter, list, key)
            yield()
            if (statuses == null) {
                result = false
            } else {
                // ここで100をセット
                publishProgress(100, 100)

                // キャッシュに残す（自分のツイートのみ）
                TwitterRepository(key, tabAccountId, logger).saveNoDelay(statuses, list)
                yield()
            }
        }

        return result
    }
}
