/*
 * Fetches supplementary tweet data (media, polls, public metrics and, when link areas are shown,
 * link entities) for a batch of tweet ids and pushes it to the visible timeline. fetchOneTime
 * first passes the ids through removeRecentlyUpdatedTweets, which bumps per-id request counters
 * kept by the parent fetcher and drops ids that are fresh in the cache or were requested too
 * often. The remaining ids are read from AppCache and fetched from the v2 API on the IO
 * dispatcher, and the results are written back into the tweet and link caches. Tweets whose first
 * link has no image or no title are recorded in a per-URL retry table, and their ids are added to
 * retryTargetTweetIds. After a short delay the timeline fragment receives both the earlier cached
 * data and the fresh data, and the retry list is returned.
 */
package com.fennoria.main_usecase_impl

import android.os.Handler
import android.os.Looper
import android.util.LongSparseArray
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.AppCache
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core.repository.StatusRepository
import com.fennoria.core.util.LinkAreaDelegate
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.main_usecase_api.TweetComplementaryDataFetcher
import com.fennoria.pf_timeline_fragment_api.TimelineFragmentInterface
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.headingText
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.LinkComplementaryData
import twitter4j.TweetComplementaryData
import twitter4j.TweetComplementaryDataUtil
import twitter4j.v2

class TweetComplementaryDataOneTimeFetcher(
    private val activity: FennoRiaInterface,
) : KoinComponent {
    companion object {
        /**
         * Shared by all instances in the process; each new instance takes the next value at
         * construction, and it appears only in the log prefix.
         */
        private var sRunCount = 0
        /**
         * A failing URL is stored with retryCount 1, then raised to 2 and then 3; the next failure
         * sees 3, is not re-queued and is marked STOP, so a URL is queued for retry at most three
         * times.
         */
        private const val RETRY_COUNT_MAX = 3
        /**
         * Cached supplementary data updated within the last 3000 ms counts as fresh and is not
         * fetched again.
         */
        private const val CACHE_ENTRY_TTL_MS = 3000
    }

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    /**
     * Must be a TweetComplementaryDataFetcherImpl, because removeRecentlyUpdatedTweets casts it to
     * reach the per-id request counters.
     */
    private val parent: TweetComplementaryDataFetcher by inject()

    private val runCount = ++sRunCount

    private val logger: MyLogger
            by lazy {
                MyLogger("[TweetComplementaryDataOneTimeFetcher#$runCount]: ")
            }

    /**
     * Accumulates across calls and is returned by reference from fetchOneTime, so repeated calls
     * on one instance keep adding ids to the same list.
     */
    private val retryTargetTweetIds = ArrayList<Long>()

    // 補完データを取得
    @Suppress("SameParameterValue")
    private suspend fun fetchComplementaryMap(
        tweetIds: LongArray,
    ): Pair<LongSparseArray<TweetComplementaryData>, Map<String, LinkComplementaryData>> {
        // 取得
        firebaseAnalytics.selectItem("/twitter/v2/tweets")
        // Start time for the elapsed-time log written after the response is converted.
        val startTime = System.currentTimeMillis()
        val twitter = Twitter4JUtil.getTwitterInstance(AccountId.DEFAULT)
        val tweetsResponseComplementary = Stats.useNetworkConnection {
            // entities is requested only when showLinkArea is on, the same flag that decides below
            // whether link data is taken from the response.
            twitter.v2.getTweets(
                ids = *tweetIds,
                mediaFields = "duration_ms," + // for media
                        "height," + // for media
                        "media_key," + // for media
                        "preview_image_url," + // for media
                        "public_metrics," + // for media
                        "type," + // for media
                        "url," + // for media
                        "width," + // for media
                        "alt_text," +
                        "variants",
                pollFields = "duration_minutes," +
                        "end_datetime," +
                        "id," +
                        "options," +
                        "voting_status",
                tweetFields = if (TPConfig.showLinkArea.value) {
                    "id,public_metrics,entities"
                } else {
                    "id,public_metrics"
                },
                userFields = null,
                expansions = "attachments.poll_ids,attachments.media_keys",
            )
        }
        // The result is keyed by tweet id, which fetchOneTime uses with keyAt to copy each entry
        // into the cache.
        val retCD = TweetComplementaryDataUtil.toTweetComplementaryDataArray(tweetsResponseComplementary)
        logger.dWithElapsedTime("補完データ取得[${retCD.size()}] [{elapsed}ms]", startTime)

        // With link areas off, an empty map is returned so that callers can destructure the pair
        // without a null check.
        return if (TPConfig.showLinkArea.value) {
            // 埋め込みリンク対応
            val retLinkCD = LinkAreaDelegate.toLinkComplementaryDataArray(tweetsResponseComplementary)
            Pair(retCD, retLinkCD)
        } else {
            Pair(retCD, mapOf() /* empty */)
        }
    }

    /**
     * Adds a heading suffix to log lines only in debug mode, so the status cache is read only when
     * debugging.
     */
    private fun headingText(tweetId: Long): String {
        return if (TkConfig.debugModeValue.value) {
            val cachedStatus = DBCache.sStatusCache.d(tweetId)
            if (cachedStatus == null) {
                ""
            } else {
                " (" + cachedStatus.headingText() + ")"
            }
        } else {
            ""
        }
    }

    @Suppress("SameParameterValue")
    private fun removeRecentlyUpdatedTweets(targetIds: LongArray): LongArray {
        if (targetIds.isEmpty()) {
            return longArrayOf()
        }

        val remainTargetIds = arrayListOf<Long>()

        // 各 id について処理
        val now = System.currentTimeMillis()
        var cacheExistButTimeout = 0
        var cacheNotExist = 0
        var recentlyUpdated = 0
        var requestCountOverCount = 0

        // Throws ClassCastException if the injected fetcher is a different implementation.
        val parentImpl = parent as TweetComplementaryDataFetcherImpl
        for (tweetId in targetIds) {
            val cacheCD = AppCache.sTweetComplementaryDataCache.d(tweetId)

            // 取得回数の記録
            val requestCountHolder = parentImpl.getContinuousRequestCountOf(tweetId)
            requestCountHolder.requestCount += 1
            requestCountHolder.lastRequestAt = System.currentTimeMillis()

            // An id seen for the tenth time reaches requestCount 10 here and is dropped whatever
            // its cache state.
            if (requestCountHolder.requestCount >= 10) {
                // 10 回以上取得試行した場合は次回へ持ち越さない
                // ログは毎回残す
                logger.d(
                    "removeRecentlyUpdatedTweets: [${tweetId}][${requestCountHolder}]: 回数超過" +
                            headingText(tweetId)
                )
                requestCountOverCount += 1
                continue
            }

            if (cacheCD == null) {
                // 次回の取得対象へ
                logger.d(
                    "removeRecentlyUpdatedTweets: [${tweetId}][${requestCountHolder}]: 未キャッシュ" +
                            headingText(tweetId)
                )
                remainTargetIds.add(tweetId)
                cacheNotExist += 1
            } else {
                // Example: an entry updated 3500 ms ago is older than the 3000 ms TTL and is
                // refetched; one updated 2000 ms ago is skipped.
                val timePassed = now - cacheCD.updatedAt
                if (timePassed > CACHE_ENTRY_TTL_MS) {
                    // 次回の取得対象へ
                    logger.d(
                        "removeRecentlyUpdatedTweets: [${tweetId}][${requestCountHolder}]: キャッシュ期間超過" +
                                headingText(tweetId)
                    )
                    remainTargetIds.add(tweetId)
                    cacheExistButTimeout += 1
                } else {
                    logger.d(
                        "removeRecentlyUpdatedTweets: [${tweetId}][${requestCountHolder}]: キャッシュ期間内" +
                                headingText(tweetId)
                    )
                    recentlyUpdated += 1
                }
            }
        }

        logger.d(
            "removeRecentlyUpdatedTweets: 対象id=${targetIds.size}" +
                    ", 回数超過=$requestCountOverCount" +
                    ", 非キャッシュ=$cacheNotExist" +
                    ", キャッシュ(期間超過)=$cacheExistButTimeout" +
                    ", キャッシュ(期間内)=$recentlyUpdated"
        )

        // Kept ids stay in their input order.
        return remainTargetIds.toLongArray()
    }

    private fun retryLinkComplementingFailedUrls(
        tweetIds: LongArray,
        linkComplementaryMap: Map<String, LinkComplementaryData>,
        callbackActivity: FennoRiaInterface,
    ) {
        // Keyed by URL, so tweets that share a first link cause a single retry; the id of the last
        // such tweet wins.
        val retryTargetUrlTweetIds = hashMapOf<String, Long>()
        val repository = StatusRepository(logger)
        tweetIds.forEachIndexed { i, tweetId ->
            val status = repository.getFromLocalCache(tweetId)
            if (status != null && LinkAreaDelegate.isEnableLinkArea(status)) {
                // The non-null assertion depends on isEnableLinkArea having confirmed that the
                // status has a link.
                val firstLinkUrl = LinkAreaDelegate.getFirstLinkUrl(status)!!
                val screenName = status.user?.screenName ?: ""
                val statusInfo = "@${screenName} ${status.headingText()}"
                val lcd = linkComplementaryMap[firstLinkUrl]
                val linkImageUrl = lcd?.imageUrl
                val linkTitle = lcd?.title
                val imageTitleLength = linkTitle?.length ?: 0
                // A link is treated as failed when its image URL is missing or its title is empty,
                // including when the URL is absent from the response map.
                if (linkImageUrl == null || imageTitleLength < 1) {
                    val failedImageTitleInfo = if (linkImageUrl == null && imageTitleLength >= 1) {
                        "] -> タイトルのみ"
                    } else {
                        "] -> 画像もタイトルも取れない"
                    }
                    logger.d(
                        "retryLinkComplementingFailedUrls: $i: [${tweetId}] ${statusInfo}" +
                                " [${firstLinkUrl}$failedImageTitleInfo"
                    )
                    // retry の対象にします
                    retryTargetUrlTweetIds[firstLinkUrl] = tweetId
                }
            }
        }

        // RetryInfo の保存
        val notifyTargetTweetIdsForDebug = ArrayList<Long>()
        retryTargetUrlTweetIds.keys.forEach { url ->

            // 対象の TweetId の確定
            val targetTweetId = retryTargetUrlTweetIds[url]!!

            // d reads and f stores a RetryInfo per URL, so the retry count carries over between
            // fetches.
            val retryInfo = AppCache.sLinkComplementRetryInfoMap.d(url)
            if (retryInfo == null) {
                // retry情報なし ... 初回としてセット & RetryInfo の保存
                val retryInfoValue = AppCache.RetryInfo(1, AppCache.RetryInfo.Status.RETRY)
                AppCache.sLinkComplementRetryInfoMap.f(url, retryInfoValue)

                // リトライをかける対象
                logger.d("retryLinkComplementingFailedUrls: $url: リトライ対象[1]")
                retryTargetTweetIds.add(targetTweetId)
            } else {
                if (retryInfo.retryCount < RETRY_COUNT_MAX) {
                    // retry可 ... +1 & RetryInfo の保存
                    retryInfo.retryCount += 1
                    AppCache.sLinkComplementRetryInfoMap.f(url, retryInfo)

                    // リトライをかける対象
                    logger.d("retryLinkComplementingFailedUrls: $url: リトライ対象[${retryInfo.retryCount}]")
                    retryTargetTweetIds.add(targetTweetId)
                } else {
                    // これ以上 retry しない
                    retryInfo.status = AppCache.RetryInfo.Status.STOP
                    AppCache.sLinkComplementRetryInfoMap.f(url, retryInfo)

                    // リトライ終了
                    logger.d("retryLinkComplementingFailedUrls: $url: リトライ終了: ${retryInfo.retryCount}")
                }
            }
            // Every failed URL is added here, including ones just marked STOP, so the debug redraw
            // covers them too.
            notifyTargetTweetIdsForDebug.add(targetTweetId)
        }

        // Only in debug mode are the affected rows redrawn, so the result of each retry decision
        // can be seen.
        if (TkConfig.debugModeValue.value) {
            if (!notifyTargetTweetIdsForDebug.isEmpty()) {
                // for debug: 対象を再描画
                val handler = Handler(Looper.getMainLooper())
                // Posted to the main looper because this method runs inside the IO context of
                // fetchOneTime, while adapter notifications need the UI thread.
                handler.post {
                    val fennoRiaFragment =
                        callbackActivity.getCurrentFragmentAs(TimelineFragmentInterface::class.java)
                    notifyTargetTweetIdsForDebug.forEach { targetTweetId ->
                        for (i in 0 until (fennoRiaFragment?.viewModel?.statusListSize ?: 0)) {
                            val item = fennoRiaFragment?.viewModel?.getStatusList(i)
                            if (item != null && item.id == targetTweetId) {
                                // 該当tweetの item を再描画
                                fennoRiaFragment?.notifyItemChangedDirect(i)
                                logger.d("retryLinkComplementingFailedUrls: デバッグ用に再描画: $i")
                            }
                        }
                    }
                }
            }
        }
    }

    suspend fun fetchOneTime(targetIds: LongArray): ArrayList<Long> {
        // 一定期間で未取得のIDの配列を生成
        val remainTargetIds = removeRecentlyUpdatedTweets(targetIds)

        logger.d("===== 一定期間 未取得のレコード[${remainTargetIds.size} / ${targetIds.size}]")
        // With nothing to fetch, the method returns at once: it makes no request, does not notify
        // the timeline and does not touch the running-task set.
        if (remainTargetIds.isEmpty()) {
            // 取得するものがない
            return retryTargetTweetIds
        }

        // 取得実行（IO）
        val (cacheCDs, cd) = withContext(Dispatchers.IO) {
            // Collects the cached values before the network results overwrite them, so the
            // timeline also gets data for ids that the response omits.
            val cacheCDs = LongSparseArray<TweetComplementaryData>()
            for (remainTargetId in remainTargetIds) {
                // キャッシュから取得
                val cacheCD = AppCache.sTweetComplementaryDataCache.d(remainTargetId)
                if (cacheCD != null) {
                    cacheCDs.put(remainTargetId, cacheCD)
                }
            }

            // ネットから取得
            val (cd, linkCD) = fetchComplementaryMap(remainTargetIds)

            // 取得結果を cache へ入れる
            for (i in 0 until cd.size()) {
                val data = cd.get(cd.keyAt(i))
                // Stored under the tweetId of the data itself, not the sparse-array key.
                AppCache.sTweetComplementaryDataCache.f(data.tweetId, data)
            }
            if (TPConfig.showLinkArea.value) {
                linkCD.keys.forEach { url ->
                    val cacheLCD = AppCache.sLinkComplementaryDataCache.d(url)
                    // Merges with any link data already cached for the URL, so earlier fields are
                    // kept according to LinkAreaDelegate.merge.
                    AppCache.sLinkComplementaryDataCache.f(
                        url,
                        LinkAreaDelegate.merge(cacheLCD, linkCD[url]!!)
                    )
                }
            }

            // 画像未取得のリンクについて RetryInfo をカウントアップしたり記録していく
            retryLinkComplementingFailedUrls(remainTargetIds, linkCD, activity)
            // Only tweet data leaves the IO block; link data reaches the UI through the link cache
            // alone.
            Pair(cacheCDs, cd)
        } // withContext(Dispatchers.IO)

        // timeline 補完反映
        delay(500L)

        // Runs after the 500 ms delay in the caller's context; when the current fragment is not a
        // timeline, nothing is notified.
        val timelineFragment = activity.getCurrentFragmentAs(TimelineFragmentInterface::class.java)
        timelineFragment?.notifyWithComplementaryMap(cacheCDs, cd)

        // Clears the loading marker in the running-task set once the timeline has been notified.
        Stats.sRunningTaskSet.remove("TweetComplementaryDataFetcher.loading")
        // Logs how many ids the parent still holds for later fetches.
        logger.d("===== done[next reserved=${parent.targetIdsCount}]")
        return retryTargetTweetIds
    }
}
