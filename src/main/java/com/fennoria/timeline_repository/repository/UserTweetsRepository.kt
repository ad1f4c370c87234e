/*
 * Fetches a user's tweets from the Twitter API, fetches that user's pinned tweet alongside when it
 * applies, and merges both into the pane's cached list. fetchAsync drives everything on the IO
 * dispatcher: it starts fetchTimeline and, if isEnablePinnedTweet allows,
 * fetchPinnedTweetForUserTweet as concurrent async jobs, awaits both and passes them to
 * UserTweetsMerger. fetchTimeline applies a remote-config restriction, a rate-limit wrapper,
 * no-retweet and block filtering, and a media-only filter for media tabs. Saving runs afterwards
 * in the injected scope, and the unread position is then adjusted from the change in statusList's
 * non-pinned count.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.AppCache
import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.core.getTabId
import com.fennoria.core.util.countExcludePinnedTweet
import com.fennoria.core.util.hasPinnedTweet
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.RemoteConfigRestrictionUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.timeline_repository.merger.MergeResult
import com.fennoria.timeline_repository.merger.UserTweetsMerger
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter
import java.util.LinkedList

/**
 * Holds the logger, the rate-limit delegate and the scope used for saves that are not awaited; the
 * other collaborators come from Koin.
 */
internal class UserTweetsRepository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {

    private val mediaUrlDispatcher: MediaUrlDispatcher by inject { parametersOf(logger) }
    private val accountRepository: AccountRepository by inject()
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }

    /**
     * Uses the pane's screen name, falling back to the account's own screen name; yields null when
     * neither is known or the lookup finds nothing.
     */
    private suspend fun fetchPinnedTweetForUserTweet(info: PaneInfo, id: AccountId): Status? {
        val userScreenName = info.param.screenName ?: run {
            // 自分のユーザツイート
            val account = accountRepository.getAccountByAccountId(id.withTwitterInstance)
            // This return leaves the whole function, not only the run block, so no lookup is
            // attempted without a screen name.
            account?.screenName ?: return null
        }
        logger.dd("固定ツイートの取得: [$userScreenName]")
        val repository = UserPinnedTweetRepository(logger)
        val pinnedTweet = repository.getOrFetchPinnedTweet(userScreenName, id)
        // Only the status is passed on; the pair's other element is dropped here.
        if (pinnedTweet != null) {
            // The repository result is a pair whose first element holds the status.
            return pinnedTweet.first
        } else {
            logger.ww("固定ツイート取得失敗")
            return null
        }
    }

    /**
     * Returns the filtered timeline together with dump info for the statuses as the server sent
     * them.
     */
    private suspend fun fetchTimeline(
        twitter: Twitter,
        paging: Paging,
        info: PaneInfo,
        id: AccountId
    ): Pair<List<Status>, ArrayList<StatusDumpInfo>> {
        if (TkConfig.debugModeValue.value) {
            Twitter4JUtil.dumpHttp2Info(twitter)
        }
        val dialogStartTime = System.currentTimeMillis()

        // Remote Config 設定による取得規制
        RemoteConfigRestrictionUtil.throwIfUserTimelineRestricted(logger, id)

        val screenName = info.param.screenName
        val timeline = lastTwitterRequestDelegate.withProfileRateLimit("/twitter/USER_TWEET", "getUserTimeline") {
            // A pane with a screen name shows that user; without one the account's own id is
            // requested.
            if (screenName != null) {
                twitter.getUserTimeline(screenName.rawValue, paging)
            } else {
                twitter.getUserTimeline(id.value, paging)
            }
        }
        logger.ddWithElapsedTime("api call end [${info.tabKey}][${timeline.size}] elapsed[{elapsed}ms]", dialogStartTime)

        if (TkConfig.debugModeValue.value) {
            Twitter4JUtil.dumpHttp2Info(twitter)
        }

        // Gathered before the retweet, block and media filters, so the dump info covers statuses
        // that are removed below.
        val dumpInfoList = TwitterRepository.gatherStatusDumpInfo(timeline)
        logger.ddWithElapsedTime("dumpInfo gathered [${info.tabKey}] elapsed[{elapsed}ms]", dialogStartTime)

        // リツイート非表示
        AppCache.getNoRetweetsIdsRepository(id).removeRetweetsInNoRetweetsIdsTo(timeline, logger)

        // ブロックツイート除去
        AppCache.getBlocksTweetIdsRepository(id).removeBlockingTweetsTo(timeline, logger)

        // Gives cancellation a chance to take effect before the media filtering.
        yield()

        return Pair(filterMediaDataIfMediaTab(timeline, info), dumpInfoList)
    }

    /**
     * Checks the retweeted original for media but keeps the outer status, so a retweet of a media
     * tweet stays a retweet.
     */
    private fun filterMediaDataIfMediaTab(list: List<Status>, info: PaneInfo): List<Status> {
        if (!info.param.isUserTweetMediaTab) {
            return list
        }

        logger.dd("メディアタブなので filter する: size=[${list.size}]")
        val mediaTweets = mutableListOf<Status>()
        for (status in list) {
            val original = status.getRetweetedStatusOrStatus()
            if (mediaUrlDispatcher.hasMediaUrl(original)) {
                mediaTweets.add(status)
            }
        }
        logger.dd("result: size=[${list.size} -> ${mediaTweets.size}]")
        return mediaTweets
    }

    /**
     * When the tab's unread id is 0, which the log treats as sitting on the pinned tweet, moves it
     * past the newly fetched tweets. Example: 3 new tweets plus a pinned tweet give pos 4, so with
     * at least 5 entries the unread id becomes statusList[4].id.
     */
    private fun fixUnreadDidForPinnedTweet(
        retrievedTweetCount: Int,
        info: PaneInfo,
        id: AccountId,
        statusList: LinkedList<ListData>
    ) {
        logger.dd("固定ツイートを除外した新規ツイート数[$retrievedTweetCount]")
        if (retrievedTweetCount <= 0) {
            return
        }
        val tabId = info.getTabId(id.withTwitterInstance, tabDataStore) ?: return
        if (tabDataStore.getUnreadDataId(tabId) == 0L) {
            val hasPinnedTweet = statusList.hasPinnedTweet()
            val pos = retrievedTweetCount + (if (hasPinnedTweet) 1 else 0)
            // Skips the change when the list is too short to contain index pos.
            if (statusList.size >= pos + 1) {
                val fixedUnreadDid = statusList[pos].id
                logger.dd("既読位置が固定ツイート(0)なので取得したツイート数分だけ既読位置を補正する: 新規ツイート数[$retrievedTweetCount]," +
                        " pos[$pos], fixedUnreadDid[$fixedUnreadDid]")
                tabDataStore.setAccountTabUnreadDataId(tabId, fixedUnreadDid)
            }
        }
    }

    /**
     * True only when pinned tweets are switched on, the pane is TW_USER_TWEET and maxId is -1; a
     * set maxId means paging towards older tweets, where the pinned tweet is not fetched again.
     */
    private fun isEnablePinnedTweet(paging: Paging, info: PaneInfo): Boolean {
        return if (!TPConfig.showPinnedTweets.value) {
            logger.dd("固定ツイート表示しないので取得しない")
            false
        } else if (info.type == PaneType.TW_USER_TWEET) {
            if (paging.maxId == -1L) {
                logger.dd("「初期ロード」または「上側のデータ取得」なので固定ツイートを取得する")
                true
            } else {
                logger.dd("「下側のデータ取得」なので固定ツイート取得除外")
                false
            }
        } else {
            logger.dd("固定ツイート対象外")
            false
        }
    }

    /**
     * Returns the merge result and the pinned tweet, which is null when it was not fetched or not
     * found.
     */
    @Suppress("ComplexMethod")
    suspend fun fetchAsync(
        info: PaneInfo,
        paging: Paging,
        id: AccountId,
        statusList: LinkedList<ListData>
    ): Pair<MergeResult<Status>, Status?> {
        val result = withContext(Dispatchers.IO) {
            val twitter = Twitter4JUtil.getTwitterInstance(id)

            // Baseline count taken before the merge; the difference after the merge gives the
            // number of new non-pinned tweets.
            val retrievedTweetCountExcludePinnedTweet = statusList.countExcludePinnedTweet()
            val timelineDeferred = async {
                logger.dd("timeline fetch start")
                val (timeline, dumpInfoList) = fetchTimeline(twitter, paging, info, id)
                logger.dd("timeline fetch done")
                Pair(timeline, dumpInfoList)
            }
            // A null deferred stands for "not requested", so the await below yields null without a
            // second request.
            val pinnedTweetDeferred =
                if (isEnablePinnedTweet(paging, info)) {
                    async {
                        logger.dd("pinned-tweet fetch start")
                        val pinnedTweet = fetchPinnedTweetForUserTweet(info, id)
                        logger.dd("pinned-tweet fetch done: [${pinnedTweet?.id}]")
                        pinnedTweet
                    }
                } else {
                    null
                }
            // A failure in the timeline job is rethrown here and, through structured concurrency,
            // also cancels the pinned-tweet job.
            val timelineResponsePair = timelineDeferred.await()
            val pinnedTweet = pinnedTweetDeferred?.await()
            val timeline = timelineResponsePair.first
            val serverDumpInfoList = timelineResponsePair.second
            logger.dd("fetch done")

            // マージ処理
            val merger = UserTweetsMerger(logger)
            val result = merger.merge(statusList, paging, timeline, pinnedTweet)

            // 取得結果を保存する
            coroutineScope.launch(Dispatchers.Main) {
                // Runs on Main in the injected scope and is not awaited, so fetchAsync can return
                // before saving finishes.
                TwitterRepository(info.tabKey!!, id, logger).saveMergedData(timeline, statusList, serverDumpInfoList)
            }

            // 固定ツイートを除外したツイートの取得結果判定
            val retrievedTweetCount = statusList.countExcludePinnedTweet() - retrievedTweetCountExcludePinnedTweet

            // ユーザツイートの未読位置の補正
            fixUnreadDidForPinnedTweet(retrievedTweetCount, info, id, statusList)

            logger.dd("done")
            // Last cancellation check before the result is returned to the caller.
            yield()
            Pair(result, pinnedTweet)
        }
        return result
    }
}
