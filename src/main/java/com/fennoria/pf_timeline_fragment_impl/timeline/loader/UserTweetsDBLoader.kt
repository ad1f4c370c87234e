/*
 * Loads the rows of a user-tweets pane from the local database and passes them to the timeline.
 * getTabRecords finds the tab id and loads its records. It may put a pinned-tweet row first, then
 * fills one status map through DBLoaderDelegate. It then applies the no-retweet and block
 * repositories, and the media-only and hide-retweets filters, in that order. loadDbAsync and
 * loadAndReplaceAsync run getTabRecords inside delegate.execute and delegate.load, and drop the
 * result when the account changed during the load. The status map is filled in place and returned
 * with the records, so the filters and the timeline reflection share the statuses already read.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import com.fennoria.core.AppCache
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.ScreenName
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.UserTweetsUtil
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.timeline_repository.loader.TabRecordLoader
import com.fennoria.timeline_repository.repository.UserPinnedTweetRepository
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import twitter4j.Status

class UserTweetsDBLoader(
    private val fragment: TimelineFragment
) {
    val viewModel: TimelineFragmentViewModelImpl = fragment.viewModel

    private val delegate = DBLoaderDelegate(viewModel, fragment.mainActivityViewModel, fragment)
    private val mPaneInfo: PaneInfo = fragment.paneInfo
    private val logger: MyLogger = fragment.logger
    /**
     * The pane parameter's screen name takes priority, then the pager's tab account screen name;
     * when both are null, the pinned tweet lookup is skipped.
     */
    private val targetScreenName: ScreenName? =
        fragment.paneInfo.param.screenName ?: fragment.pagerFragmentViewModel.tabAccountScreenNameWIN?.screenName


    /**
     * メディアタブの場合、該当するツイートのみ抽出
     */
    private fun filterMediaData(srcList: List<TabRecord>, statusMap: HashMap<Long, Status?>): List<TabRecord> {
        // Statuses must be in the map before filtering, because a record whose id has no entry
        // yields a null status and is dropped.
        preLoadStatusMapIfNeed(statusMap, srcList)

        val startTime = System.currentTimeMillis()
        val mediaUrlDispatcher = fragment.mediaUrlDispatcher
        val resultList = srcList.filter {
            // Rows that are not STATUS get a null status and are removed; for a retweet, the media
            // check runs on the retweeted status.
            val status = if (it.rowType == RowType.STATUS) {
                StatusListData(it.did, statusMap[it.did]).status
            } else {
                null
            }
            val result = status?.getRetweetedStatusOrStatus()?.let { mediaUrlDispatcher.hasMediaUrl(it) } ?: false
            result
        }
        logger.ddWithElapsedTime("result: size=[${srcList.size} -> ${resultList.size}] [{elapsed}ms]", startTime)
        return resultList
    }

    /**
     * Returns the records with the status map filled for them, or null with an empty map when no
     * tab id can be had; each yield lets the coroutine be cancelled or share the thread between
     * steps.
     */
    internal suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<Long, Status?>> {
        val startTime = System.currentTimeMillis()
        val targetTabId = fragment.pagerFragmentViewModel.tabIdOrCreate
            ?: return Pair(null, mapOf())
        this.delegate.loadUnreadDataId(targetTabId)
        yield()
        val allTabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, targetTabId)
        logger.ddWithElapsedTime("loaded tab records tabId[$targetTabId], count[${allTabRecords.size}] elapsed[{elapsed}ms]", startTime)

        // The count is taken before any pinned row is added, so it counts database rows only; for
        // example, 20 loaded rows plus a pinned row still gives 20, and that value is passed to
        // loadRawRecords.
        val tabRecordLoadedCount = allTabRecords.size
        if (tabRecordLoadedCount > 0) {
            // Index 0 is still a database row here, because the pinned row is added later.
            fragment.pagerFragmentViewModel.lastLoadedTime = allTabRecords[0].updatedAt
        }
        yield()

        // ユーザータイムラインの場合、固定ツイートの取得も行う
        if (
            mPaneInfo.type == PaneType.TW_USER_TWEET &&
            TPConfig.showPinnedTweets.value &&
            tabRecordLoadedCount > 0 &&
            targetScreenName != null
        ) {
            logger.dd("固定ツイートの取得: [$targetScreenName]")
            val loader = UserPinnedTweetRepository(fragment.logger)
            // A null result means the pinned tweet was found neither in the database nor through
            // the API; otherwise the pair's second value holds the pinned tweet record.
            val pinnedTweetLoadingSuccess = loader.getOrFetchPinnedTweet(targetScreenName!!, fragment.tabAccountId)
            if (pinnedTweetLoadingSuccess != null) {
                val userPinnedTweet = pinnedTweetLoadingSuccess.second
                val lastFixedStatusId = userPinnedTweet.pinnedTweetId
                // A pinned tweet id of 0 marks a user with no pinned tweet, so no row is added.
                if (lastFixedStatusId == 0L) {
                    logger.dd("固定ツイート未設定ユーザーなので追加不要")
                } else {
                    logger.dd("固定ツイートが DB にあったので追加する[$lastFixedStatusId]")
                    // Added at index 0 so the pinned tweet is shown above the user's other tweets.
                    allTabRecords.add(0, makePinnedTweetTabRecord(lastFixedStatusId, userPinnedTweet.updatedAt))
                }
            } else {
                logger.dd("固定ツイートが DB にも API にもなかった")
            }
        }
        yield()

        // Status事前読み込み
        val statusMap = HashMap<Long, Status?>()
        delegate.loadRawRecords(allTabRecords, tabRecordLoadedCount, statusMap, null, null, null)
        yield()

        logger.ddWithElapsedTime(" loaded [${mPaneInfo.tabKey}] tabId=[$targetTabId][${allTabRecords.size}items] elapsed[{elapsed}ms]", startTime)
        
        // RT非表示ユーザーのRTとブロック対象のツイートを除外する
        val accountId = fragment.tabAccountId
        val noRetweetsIdsRepository = AppCache.getNoRetweetsIdsRepository(accountId)
        // These calls run on the full list before the media and hide-retweets filters, and their
        // return values are not used.
        noRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsToTabRecords(allTabRecords, statusMap, logger)

        val blocksTweetIdsRepository = AppCache.getBlocksTweetIdsRepository(accountId)
        blocksTweetIdsRepository.removeBlockingTweetsTabRecords(allTabRecords, statusMap, logger)

        // メディアタブの場合、該当するツイートのみ抽出
        val filteredAllTabRecords =
            if (mPaneInfo.param.isUserTweetMediaTab) {
                logger.dd("メディアタブなので filter する: size=[${allTabRecords.size}], statusMap=${statusMap.count()}")
                filterMediaData(allTabRecords, statusMap)
            } else {
                allTabRecords
            }

        // RT非表示の場合、該当するツイートのみ抽出
        val filteredAllTabRecords2 =
            if (mPaneInfo.param.retweetDisabled) {
                logger.dd("RT非表示タブなので filter する: size=[${allTabRecords.size}], statusMap=${statusMap.count()}")
                removeRetweets(filteredAllTabRecords, statusMap)
            } else {
                filteredAllTabRecords
            }

        return Pair(filteredAllTabRecords2, statusMap)
    }

    /**
     * The row carries only the status id, with rid 0 and no data; its status is read later into
     * the shared map like the other rows, and the pinnedTweet flag marks it.
     */
    private fun makePinnedTweetTabRecord(
        statusId: Long,
        updatedAt: Long
    ): TabRecord {
        return TabRecord().apply {
            rid = 0
            rowType = RowType.STATUS
            did = statusId
            data = null
            this.updatedAt = updatedAt
            this.pinnedTweet = true
        }
    }

    /**
     * statusMap が不足している場合に Status データを事前ロードする
     */
    private fun preLoadStatusMapIfNeed(
        statusMap: HashMap<Long, Status?>,
        allTabRecords: List<TabRecord>
    ) {
        // Preloads only when the map holds fewer statuses than half the records, with integer
        // division; for 31 records the limit is 15, so 14 entries trigger a preload and 15 do not.
        if (statusMap.count() < allTabRecords.size / 2) {
            val startTime = System.currentTimeMillis()
            delegate.preLoadAllRawRecords(allTabRecords, statusMap)
            logger.ddWithElapsedTime("Status事前ロード完了: size=[${allTabRecords.size}], statusMap=${statusMap.count()} [{elapsed}ms]", startTime)
        }
    }

    /**
     * RT非表示の場合、該当するツイートのみ抽出
     */
    private fun removeRetweets(srcList: List<TabRecord>, statusMap: HashMap<Long, Status?>): List<TabRecord> {
        preLoadStatusMapIfNeed(statusMap, srcList)
        
        val startTime = System.currentTimeMillis()
        // Keeps only STATUS rows whose status was found and is not a retweet; unlike the media
        // filter, the retweet test uses the row's own status.
        val resultList = srcList.filter {
            if (it.rowType == RowType.STATUS) {
                val bookmark = StatusListData(it.did, statusMap[it.did]).status
                bookmark != null && bookmark.isRetweet.not()
            } else {
                false
            }
        }
        logger.ddWithElapsedTime("result: size=[${srcList.size} -> ${resultList.size}] [{elapsed}ms]", startTime)
        return resultList
    }

    /**
     * Reloads the database rows and swaps them into the timeline while keeping the scroll
     * position; the block returns false when the account changed during the load and true
     * otherwise.
     */
    suspend fun loadAndReplaceAsync() {
        this.delegate.execute {
            val (tabRecords, statusMap) = delegate.load { getTabRecords() }
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }
            // With no rows, only a warning is logged and the timeline is left unchanged.
            if (!tabRecords.isNullOrEmpty()) {
                            this.delegate.reflectToTimelineWithReplaceKeepPosition(tabRecords, statusMap, fragment)
            } else {
                logger.ww("DBがないので処理不要(自動更新からのDBロードなので本来はあり得ないルート)")
            }
            true
        }
    }

    /**
     * The first database load for the pane; after showing the rows it either fetches newer data
     * or, when no rows exist, starts the initial fetch.
     */
    suspend fun loadDbAsync() {
        this.delegate.execute {
            val util = UserTweetsUtil(fragment)
            // For a muted user the block returns true without loading anything.
            if (util.treatMutedUser()) {
                // ミュートユーザーにつき以降の処理をスキップする
                return@execute true
            }

            val (tabRecords, statusMap) = delegate.load { getTabRecords() }
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }
            if (!tabRecords.isNullOrEmpty()) {
                this.delegate.reflectToTimeline(tabRecords, statusMap, emptyList(), emptyList(), emptyList())

                // 前後ツイート検索モードの場合は searchTargetStatusId が存在している筈なので、再読み込みを行わない
                val searchTargetStatusId = mPaneInfo.param.searchTargetStatusId

                // 対象が読み込み済みの場合は未読位置に設定する
                val alreadyLoaded = tabRecords.find { it.did == searchTargetStatusId }
                // A value of -1 means no search target; the unread id is set only when the target
                // is among the loaded rows, and that happens before restoreInitialPosition runs.
                if (searchTargetStatusId != -1L && alreadyLoaded != null) {
                    logger.dd("found searchTargetStatusId[$searchTargetStatusId]")
                    delegate.mUnreadDataId = searchTargetStatusId
                }

                delegate.restoreInitialPosition()

                if (searchTargetStatusId != -1L) {
                    logger.dd("前後ツイート検索モードなので自動リロードしない(前画面でリロード済)")
                } else {
                    delegate.startNewDataFetcher()
                }

                fragment.mRecyclerViewPresenter.requestFocus()
            } else {
                // When the database has no rows, the initial fetcher runs instead of the new-data
                // fetcher.
                delegate.startInitialFetcher()
            }
            true
        }
    }

}
