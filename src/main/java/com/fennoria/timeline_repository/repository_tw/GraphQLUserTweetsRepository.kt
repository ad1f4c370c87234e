/*
 * Fetches one page of a user's tweets through the GraphQL API, merges it into the tab's current
 * list and returns the merge result. fetchAsync drives everything on the IO dispatcher: it checks
 * the daily fetch limit and runs fetchTimeline in a child coroutine. fetchTimeline resolves the
 * user id, calls the API, drops unwanted tweets and applies the media-tab filter. The page is then
 * merged with GraphQLPagingTweetsMerger and saved to the database. Finally the unread position is
 * corrected with the count of statuses gained since the start of the call.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_tw.AppCacheTwitter
import com.fennoria.core_tw.mediaurldispatcher.hasMediaUrl
import com.fennoria.core_tw.repository.TwGraphQLUserByScreenNameRepository
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.countExcludePinnedTweet
import com.fennoria.core_tw.util.hasPinnedTweet
import com.fennoria.core_tw.util.retweetedStatusOrStatus
import com.fennoria.db_api.JsonDumpDataByLong
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.timeline_repository.merger.GraphQLPagingTweetsMerger
import com.fennoria.core.getTabId
import com.fennoria.ui_core.repository.MergeResult

import java.util.ArrayList

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock

import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.graphql

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Depends on the constructor's lastRequestDelegate for rate limiting, the auto-update mode and
 * recording merge time. The coroutineScope is where database saves may be launched.
 */
class GraphQLUserTweetsRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) : KoinComponent {
    /**
     * Both dependencies are injected lazily through Koin and built with this repository's logger
     * as their parameter.
     */
    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * API コールで利用する userId は
     * - param.screenName があれば、その screenName から取得した user の userId
     * - なければアカウントの userId
     */
    private suspend fun fetchTimeline(
        twitter: Twitter,
        paging: Paging,
        paneInfo: PaneInfo,
        accountId: AccountId,
        xClientTransactionId: String?,
        endPointUrl: String?
    ): Triple<List<Status>, ArrayList<JsonDumpDataByLong>, String?> {
        if (TkConfig.debugMode) {
            Twitter4JUtil.dumpHttp2Info(twitter) // HTTP/2 通信になっているか確認
        }
        val elapsed = Clock.System.now().toEpochMilliseconds()

        val screenName = paneInfo.param.screenName
        // With a screen name, the user is first looked up through a separate GraphQL request, with
        // a 100 ms pause after it. Without one, the tab's own account id is used as the user id.
        val userId = if (screenName != null) {
            val repo = TwGraphQLUserByScreenNameRepository(accountId, logger, screenName.rawValue, lastRequestDelegate)
            val user = repo.loadAsync(true)
            delay(100)
            user.id
        } else {
            accountId.valueAsLong
        }

        logger.dd { "userId[$userId]" }
        // The request runs inside the profile rate limiter and the API gate. Exceptions are not
        // caught here, so a failure ends fetchTimeline before any filtering happens.
        val result = lastRequestDelegate.withProfileRateLimit("/twitter/USER_TWEET", "getUserTimeline") {
            TPTwitterAPIGate(logger).call("graphql.getUserTimeline") {
                twitter.graphql.getUserTimeline(userId, paging, xClientTransactionId, endPointUrl)
            }
        }
        // The cast needs the returned tweets to be an ArrayList at runtime; any other list type
        // throws ClassCastException.
        val statuses = result.tweets as ArrayList<Status>
        // A missing nextQuery gives a null cursor, which is handed on to the merger.
        val nextCursor = result.nextQuery?.cursor

        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${statuses.size}] nextCursor[$nextCursor] elapsed[{elapsed}ms]" }, elapsed)
        if (TkConfig.debugMode) {
            Twitter4JUtil.dumpHttp2Info(twitter) // HTTP/2 通信になっているか確認
        }

        // Dump info is collected before the no-retweets, block and media steps, so it reflects the
        // page as the API returned it.
        val jsonDumpData = TwitterRepository.gatherStatusDumpInfo(statuses)
        logger.ddWithElapsedTime({ "dumpInfo gathered [${paneInfo.tabKey}] elapsed[{elapsed}ms]" }, elapsed)

        // No Retweets除去: メディアタブ表示時にも除去する
        val twNoRetweetsIdsRepository = AppCacheTwitter.getTwNoRetweetsIdsRepository(accountId)
        twNoRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsTo(statuses, logger)
        // ブロックしているツイート除去
        val blocksTweetIdsRepository = AppCacheTwitter.getTwBlocksTweetIdsRepository(accountId)
        blocksTweetIdsRepository.removeBlockingTweetsTo(statuses, logger)

        yield()
        // Only the status list goes through the media filter; the dump data and cursor are
        // returned unchanged.
        return Triple(filterMediaDataIfMediaTab(statuses, paneInfo), jsonDumpData, nextCursor)
    }

    private fun filterMediaDataIfMediaTab(
        statuses: List<Status>,
        paneInfo: PaneInfo
    ): List<Status> {
        // Outside a media tab the same list instance is returned without copying.
        if (paneInfo.param.isUserTweetMediaTab.not()) {
            // メディアタブでなければそのまま返す
            return statuses
        }
        // メディアタブの場合はフィルターする
        logger.dd { "${"メディアタブなので filter する"}: size=[${statuses.size}]" }
        val result = arrayListOf<Status>()
        statuses.forEach { status ->
            if (mediaUrlDispatcher.hasMediaUrl(status.retweetedStatusOrStatus)) {
                result.add(status)
            }
        }
        // Both sizes are logged: the page size before filtering and the size after it.
        logger.dd { "${"result"}: size=[${statuses.size} -> ${result.size}]" }
        return result
    }

    /**
     * 新着ツイートがあり、既読位置が固定ツイート(0)のときに、新着ツイート数分だけ既読位置を補正する。
     *
     * リストの先頭が固定ツイートの場合は、補正先の位置が1ツイート分ずれる。
     *
     * @param countOfNewStatuses マージで増えたツイート数（固定ツイートを除く）
     * @param mergedStatusList 新着ツイートをマージしたリスト
     */
    private fun fixUnreadDidForPinnedTweet(
        countOfNewStatuses: Int,
        paneInfo: PaneInfo,
        accountId: AccountId,
        mergedStatusList: List<ListData>
    ) {
        logger.dd { "固定ツイートを除外した新規ツイート数[$countOfNewStatuses]" }
        // Example: 3 new statuses and a pinned tweet in the list give unreadPosition 4. That case
        // needs at least 5 items and stores the id of item 4. Without a pinned tweet, item 3 is
        // used instead.
        if (countOfNewStatuses > 0) { // 新着ツイートを含む場合のみ補正する

            // Nothing happens when no tab id can be resolved or the unread id is anything other
            // than 0.
            val tabId = paneInfo.getTabId(accountId.withTwitterInstance, tabDataStore)
            if (tabId != null) {
                val unreadId = tabDataStore.getUnreadDataId(tabId)
                if (unreadId == 0L) { // 既読位置が固定ツイート(0)のときのみ補正する
                    val unreadPosition = countOfNewStatuses + if (mergedStatusList.hasPinnedTweet()) 1 else 0
                    // This bounds check skips the correction when the list is too short to hold
                    // the target index.
                    if (mergedStatusList.size >= unreadPosition + 1) {
                        val fixedDid = mergedStatusList[unreadPosition].id.toLong()
                        logger.dd { "既読位置が固定ツイート(0)なので取得したツイート数分だけ既読位置を補正する: 新規ツイート数[$countOfNewStatuses], pos[$unreadPosition], fixedUnreadDid[$fixedDid]" }
                        tabDataStore.setAccountTabUnreadDataId(tabId, fixedDid)
                    }
                }
            }
        }
    }

    /**
     * 固定ツイートを取得するか判定する
     *
     * ユーザーツイートの「初期ロード」または「上側のデータ取得」(maxId == -1) のときだけ取得する
     */
    private fun isEnablePinnedTweet(paging: Paging, paneInfo: PaneInfo): Boolean {
        // A disabled setting wins over pane type and paging.
        if (TPConfig2.showPinnedTweets.value.not()) {
            logger.dd { "固定ツイート表示しないので取得しない" }
            return false
        }
        return when (paneInfo.type) {
            PaneType.TW_USER_TWEET -> { // ユーザーツイート取得
                // A maxId of -1 means no lower bound was requested. Any other value is a fetch of
                // older tweets, where the pinned tweet is not wanted.
                if (paging.maxId != -1L) {
                    logger.dd { "「下側のデータ取得」なので固定ツイート取得除外" }
                    false
                } else {
                    logger.dd { "「初期ロード」または「上側のデータ取得」なので固定ツイートを取得する" }
                    true
                }
            }
            else -> { // 上記以外は取得しない
                logger.dd { "固定ツイート対象外" }
                false
            }
        }
    }

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        paging: Paging,
        tabAccountId: AccountId,
        statusList: List<ListData>,
        xClientTransactionId: String?,
        endPointUrl: String?
    ): Pair<MergeResult<Status>, Status?> = withContext(Dispatchers.IO) {
        val twitter = Twitter4JUtil.getTwitterInstance(tabAccountId)

        // This is the size before merging. It is compared later to find how many statuses the
        // merge added.
        val countOfNewStatuses = statusList.countExcludePinnedTweet()
        RTimelineFetchCountChecker(logger).throwWhenFetchCountExceeded() // カウントアップ前に呼び出す！

        // The daily count goes up only after fetchTimeline returns. A request that throws is not
        // counted.
        val timelineDeferred = async {
            logger.dd { "timeline fetch start" }
            val result = fetchTimeline(twitter, paging, paneInfo, tabAccountId, xClientTransactionId, endPointUrl)
            logger.dd { "timeline fetch done" }
            // 一日あたりのTL取得件数カウントアップ
            RTimelineFetchCountChecker(logger).countUpOfDay()
            result
        }

        // Even when enabled, this yields null, so the Status in the returned pair is always null.
        val pinnedTweetDeferred = if (isEnablePinnedTweet(paging, paneInfo)) {
            async {
                null // GraphQLTwitter では実装しない
            }
        } else {
            null
        }
        // 両方の非同期処理完了を待つ
        val tResult = timelineDeferred.await()
        val pinnedTweetStatus = pinnedTweetDeferred?.await()
        val timeline = tResult.first
        val dumpInfoList = tResult.second
        val aNextCursor = tResult.third

        logger.dd { "fetch done" }

        // マージ
        val elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds()
        val merger = GraphQLPagingTweetsMerger(logger)
        val mergeResult = merger.merge(statusList, paging, timeline, aNextCursor)
        // Only the merge itself is timed; fetching and saving are not included.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - elapsedTimeOfMerge

        // ここでDBに追加する
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // Throws if the pane has no tabKey.
            TwitterRepository(paneInfo.tabKey!!, tabAccountId, logger, lastRequestDelegate).saveMergedData(
                timeline,
                statusList,
                dumpInfoList,
                RowType.STATUS
            )
        }

        // マージで増えたツイート数で既読位置を補正する
        val countOfNewStatuses2 = statusList.countExcludePinnedTweet() - countOfNewStatuses
        fixUnreadDidForPinnedTweet(countOfNewStatuses2, paneInfo, tabAccountId, statusList)

        logger.dd { "done" }

        // Yielding gives cancellation a chance to take effect before the result is returned.
        yield()
        Pair(mergeResult, pinnedTweetStatus)
    }
}
