/*
 * Loads a pager tab's stored records and their raw tweet, DM or Mastodon data from the database,
 * then builds list rows and restores the scroll and unread positions. `execute` lets only one load
 * run at a time by checking `viewModel.dbLoadState`, and `load` runs the caller's DB work on
 * `Dispatchers.Default`. `loadRawRecords` fetches a window of raw data around the unread id, and
 * `reflectToTimeline` turns it into rows. The `restore*` methods then scroll the list to that id.
 * `mUnreadDataId` is the shared state: `loadUnreadDataId` or `restoreInitialPosition` sets it, and
 * the load window and scroll target read it. `execute` must run before
 * `restoreDBLoadStateIfAccountIdChanged`, because it creates the account detector.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.ui.RecyclerViewScrollInfoHelper.ScrollInfo
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.util.DBLoaderUtil
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.pf_timeline_fragment_impl.util.RestorePositionDetector
import com.fennoria.timeline_repository.TabRecordToListDataConverter
import java.util.concurrent.CancellationException
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.Notification as MstNotification
import torvanix.api.entity.Status as MstStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage
import twitter4j.Status

/**
 * `f` is the hosting pager fragment; the scroll-restore, refresh and auto-reload methods use its
 * views and callbacks.
 */
class DBLoaderDelegate(
    internal val viewModel: TimelineFragmentViewModelImpl,
    internal val mainActivityViewModel: MainActivityViewModelImpl,
    private val f: PagerFragmentImpl
) : KoinComponent {

    /**
     * Koin's `inject` is lazy, so the `parametersOf(logger)` lambda runs on first use, after
     * `logger` below has been set, even though `logger` is declared later.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }
    private val accountProvider: AccountProvider by inject()
    /**
     * Assigned only in `execute`; calling `restoreDBLoadStateIfAccountIdChanged` before any
     * `execute` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var accountChangeDetector: AccountChangeDetector
    private val tabDataStore: TabDataStore by inject {
        parametersOf(logger)
    }

    internal val logger: MyLogger = viewModel.logger
    internal val pagerFragmentViewModel: PagerFragmentViewModelImpl = viewModel.pagerFragmentViewModel
    /**
     * -1 means no unread id. `getLoadStartIndex` then starts at 0, and `restoreInitialPosition`
     * skips scrolling because it needs a value of 0 or more.
     */
    var mUnreadDataId: Long = -1
    private val mPaneInfo: PaneInfo = pagerFragmentViewModel.paneInfo

    /**
     * Scans the first `tabRecordCount` records for `unreadDid` and returns ten positions before
     * the first match, never below 0. A match at index 25 gives 15, a match at 4 gives 0, and no
     * match or -1 gives 0. `tabRecordCount` must not exceed `tabRecords.size`, or indexing throws.
     */
    private fun getLoadStartIndex(tabRecords: List<TabRecord>, tabRecordCount: Int, unreadDid: Long): Int {
        var startIndex = 0
        if (unreadDid != -1L) {
            for (index in 0 until tabRecordCount) {
                if (tabRecords[index].did == unreadDid) {
                    // 最終読み込み位置の直前10件から読み込む
                    startIndex = index - 10
                    // 0 は下限とする
                    if (startIndex < 0) {
                        startIndex = 0
                    }
                    break
                }
            }
        }
        return startIndex // locate start index
    }

    private suspend fun initialDelay() {
        logger.dd("delaying...")
        // Suspending delay, so cancelling the coroutine during these 300 ms ends the run at this
        // point.
        kotlinx.coroutines.delay(300)
        logger.dd("start")
    }

    /**
     * Takes up to `count` dids from `startIndex` and works out which raw-data kind the pane holds.
     * The repository loads them into whichever of the nullable maps fit. This runs on the calling
     * thread, with no dispatcher switch of its own.
     */
    private fun loadRawRecordsAfterIndex(
        tabRecords: List<TabRecord>,
        startIndex: Int,
        count: Int,
        statusMap: HashMap<Long, Status>?,
        dmMap: HashMap<Long, DirectMessage>?,
        mstStatusMap: HashMap<Long, MstStatus>?,
        mstNotificationMap: HashMap<Long, MstNotification>?
    ) {
        // DID リスト生成
        val didList = DBLoaderUtil.getDidOfFirstNItem(tabRecords, startIndex, count)
        if (didList.isNotEmpty()) {
            val startTimeMills = System.currentTimeMillis()

            // This `when` is used as an expression with no `else`, so every `PaneType` must be
            // listed; a new constant will not compile until it is given a row type here.
            val rowType = when (mPaneInfo.type) {
                PaneType.TW_SEARCH, PaneType.TW_SEARCH_EDITION_HOME, PaneType.TW_SEARCH_USER,
                PaneType.TW_USER_TWEET, PaneType.TW_QUOTED_TWEETS_OF_TWEET, PaneType.TW_QUOTED_TWEETS_OF_USER,
                PaneType.TW_RT_USERS, PaneType.TW_LIST, PaneType.TW_LIKE, PaneType.TW_LISTS, PaneType.TW_FOLLOW,
                PaneType.TW_HOME_TIMELINE, PaneType.TW_PROFILE, PaneType.TW_REPLY, PaneType.TW_FOLLOWER,
                PaneType.TW_LIST_MEMBER, PaneType.TW_CONVERSATION,
                PaneType.TW_TREND, PaneType.TW_RT_OF_ME,
                PaneType.TW_LIST_SUBSCRIBERS, PaneType.TW_LISTS_MEMBERSHIPS, PaneType.TW_BLOCKS,
                PaneType.TW_COLOR_LABEL_MEMBER,
                PaneType.TW_BOOKMARK -> RowType.STATUS
                // Only `TW_DM_EVENT` maps to `DM_EVENT`; the DM thread panes fall through to
                // `STATUS` together with `INVALID`.
                PaneType.TW_DM_EVENT -> RowType.DM_EVENT
                PaneType.TW_DM_EVENT_THREAD_LIST,
                PaneType.TW_DM_EVENT_THREAD,
                PaneType.INVALID -> RowType.STATUS // 無効値なのでstatusにしておく
                PaneType.MST_FOLLOW, PaneType.MST_FOLLOWER, PaneType.MST_CONVERSATION,
                PaneType.MST_BLOCKS, PaneType.MST_LISTS, PaneType.MST_SEARCH, PaneType.MST_LIST, PaneType.MST_TREND,
                PaneType.MST_FAVORITE, PaneType.MST_USER_TOOTS, PaneType.MST_LIST_MEMBER, PaneType.MST_PROFILE,
                PaneType.MST_HOME_TIMELINE, PaneType.MST_LOCAL_TIMELINE, PaneType.MST_PUBLIC_TIMELINE
                -> RowType.MST_STATUS
                PaneType.MST_NOTIFICATIONS -> RowType.MST_NOTIFICATION
            }
            // idより生データを取得しMapに入れる
            val loadedItemCount = rawDataRepository.loadRawDataToMap(rowType, didList, statusMap, dmMap, mstStatusMap, mstNotificationMap)

            // finished
            logger.ddWithElapsedTime("raw_data, loaded raw data[${mPaneInfo.tabKey}] [" + loadedItemCount + "items] elapsed[{elapsed}ms]", startTimeMills)
        }
    }

    /**
     * When `setRunning` reports that a load is already running, this returns at once and does
     * nothing. Otherwise it takes a fresh account snapshot, waits 300 ms and runs `block`. The
     * state becomes done only when `block` returns true. Cancellation, which on the JVM is this
     * same `CancellationException` type, is logged here and not rethrown. Other exceptions
     * propagate.
     */
    suspend fun execute(block: suspend () -> Boolean) {
        if (viewModel.dbLoadState.setRunning()) {
            try {
                accountChangeDetector = AccountChangeDetector(accountProvider)

                initialDelay()

                val result = block()
                // A false result leaves `dbLoadState` as set by `setRunning`, without marking it
                // done.
                if (!result) return

                viewModel.dbLoadState.setDone()
                logger.dd("終了")
            } catch (e: CancellationException) {
                logger.ww("cancellation detected")
            }
        } else {
            logger.ww("多重実行防止のため終了")
        }
    }

    // DBの読み込み
    suspend fun <T> load(loader: suspend () -> T): T {
        // Runs `loader` through `FragmentCoroutineUtil.dbLoading` and returns its result
        // unchanged. Inside, it switches to `Default`, waits on `delayForInitialDBLoad`, then
        // calls `loader`.
        return FragmentCoroutineUtil.dbLoading(pagerFragmentViewModel, {
            // cancelCallback
            logger.dd("キャンセルされたので再実行用に NotYet に戻しておく")
            // Moving back to NotYet lets a later `execute` pass `setRunning` and redo the
            // cancelled load.
            viewModel.dbLoadState.setNotYet()
        }) {
            withContext(Dispatchers.Default) {
                logger.dd("start, dbLoadState[${viewModel.dbLoadState}]")

                pagerFragmentViewModel.delayForInitialDBLoad(mainActivityViewModel)

                // 読み込み実行
                loader()
            }
        }.apply {
            // `apply` only logs the time since the last load; the loader's result is still what
            // gets returned.
            val elapsedSecSinceLastLoaded = pagerFragmentViewModel.elapsedSecSinceLastLoaded
            logger.dd("elapsed[${elapsedSecSinceLastLoaded}sec]")
        }
    }

    /**
     * The window starts near `mUnreadDataId`, so set that id before calling. It always asks for 20
     * items: an unread id at index 25 gives records 15 to 34, or fewer if the list ends sooner.
     */
    suspend fun loadRawRecords(
        tabRecords: List<TabRecord>,
        tabRecordCount: Int,
        statusMap: HashMap<Long, Status>?,
        dmMap: HashMap<Long, DirectMessage>?,
        mstStatusMap: HashMap<Long, MstStatus>?,
        mstNotificationMap: HashMap<Long, MstNotification>?
    ) {
        val loadStartIndex = getLoadStartIndex(tabRecords, tabRecordCount, mUnreadDataId)
        // The `yield()` below gives a pending cancellation a chance to stop the coroutine before
        // the database read begins.
        logger.dd("load start cursor[$loadStartIndex]")

        // キャンセルチェック
        kotlinx.coroutines.yield()

        // 生データのロード
        loadRawRecordsAfterIndex(tabRecords, loadStartIndex, 20, statusMap, dmMap, mstStatusMap, mstNotificationMap)
    }

    fun loadUnreadDataId(tabId: TabId) {
        // Overwrites any id set earlier by `restoreInitialPosition`; the next `loadRawRecords`
        // uses this value.
        mUnreadDataId = tabDataStore.getUnreadDataId(tabId)

        logger.dd("loaded unread did: mUnreadDataId[$mUnreadDataId] tabId[$tabId] elapsed[{elapsed}ms]")
    }

    fun preLoadAllRawRecords(tabRecords: List<TabRecord>, statusMap: HashMap<Long, Status>) {
        // Loads every record from index 0 but passes only `statusMap`; the DM and Mastodon maps
        // are `null`.
        loadRawRecordsAfterIndex(tabRecords, 0, tabRecords.size, statusMap, null, null, null)
    }

    /**
     * The converter fills `viewModel.mStatusList` and `mLoadedIdSet` from the records and maps.
     * Trailing rows are then added by pane type, followed by a spacer. A single change
     * notification goes out at the end.
     */
    fun reflectToTimeline(tabRecords: List<TabRecord>,
                          statusMap: Map<Long, Status>,
                          dmMap: Map<Long, DirectMessage>,
                          mstStatusMap: Map<Long, MstStatus>,
                          mstNotificationMap: Map<Long, MstNotification>
    ) {
        val startTimeMillis = System.currentTimeMillis()
        TabRecordToListDataConverter().convert(
            tabRecords,
            viewModel.mStatusList,
            viewModel.mLoadedIdSet,
            statusMap, dmMap, mstStatusMap, mstNotificationMap)
        logger.ddWithElapsedTime(
                "TabRecords to ListData: {elapsed}ms [${tabRecords.size}objects] list[${viewModel.statusListSize}]",
                startTimeMillis)

        // 末尾に pager 扱いのデータを追加
        when (mPaneInfo.type) {
            PaneType.TW_DM_EVENT -> {
                // 不要
            }
            // The size check comes first, so `last()` is never called on an empty list, where it
            // would throw. A list ending in `TW_SEARCH_NEXT_QUERY` gets no extra button; any other
            // ending gets `OPEN_OFFICIAL_APP`.
            PaneType.TW_SEARCH -> {
                // 行数が0か、最終行が次クエリでないなら、末尾のpagerをOpenOfficialAppにする
                if (viewModel.statusListSize == 0 ||
                    viewModel.mStatusList.last().type != ListData.Type.TW_SEARCH_NEXT_QUERY) {

                    viewModel.statusListOperator.add(FunctionButtonListData(FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP))
                }
            }
            // other
            else -> {
                // ページャー追加
                if (mPaneInfo.isTokenPager) {
                    // include nothing (use token-based pager)
                } else {
                    // Panes that do not use a token pager get their final pager row rebuilt after
                    // conversion.
                    viewModel.statusListOperator.recreateLastPager()
                }
            }
        }

        // 末尾にスペーサーを追加
        viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)

        // Notified once, after the pager and spacer rows are in place, so the list shows the
        // finished rows in one change.
        viewModel.notifyListDataChanged()
    }

    /**
     * 非可視レイアウトでの自動更新用のDBロード完了時の処理
     *
     * @param tabRecords    ロードしたTabRecord
     * @param statusMap     ロードしたRawData
     * @param f             TimelineFragment (RecyclerViewの位置保持確認用に使用)
     */
    fun reflectToTimelineWithReplaceKeepPosition(tabRecords: List<TabRecord>,
                                                 statusMap: Map<Long, Status>,
                                                 f: TimelineFragment
    ) {
        // 現在位置の保存
        val scrollInfo: ScrollInfo = f.mRecyclerViewPresenter.getScrollInfo()
        // The scroll position is saved before `clear()` empties the list, since it cannot be read
        // afterwards.
        logger.dd("getScrollInfo[$scrollInfo]")

        // Preserve the read state.
        val idAndReadStatusMap = mutableMapOf<Long, ListData.ReadStatus>()
        // Read states are keyed by row id; if two rows share an id, the later row's state is the
        // one kept.
        for (status in viewModel.mStatusList) {
            idAndReadStatusMap[status.id] = status.readStatus
        }

        // 置き換え
        logger.dd("▼自動更新からのDBロードなのでクリアして置き換える")
        // `clear()` lets `reflectToTimeline` rebuild the list from nothing. Only `statusMap` is
        // passed, so the DM and Mastodon maps are empty for this rebuild.
        viewModel.statusListOperator.clear()
        reflectToTimeline(
            tabRecords,
            statusMap,
            emptyMap(),
            emptyMap(),
            emptyMap())

        // Reflect the read state.
        for (status in viewModel.mStatusList) {
            var value = idAndReadStatusMap[status.id]
            // A row with no earlier state is new. `TW_STATUS` and `DM_EVENT` rows become Unread;
            // other new rows, such as pagers, buttons and spacers, keep the state the converter
            // gave them.
            if (value == null) {
                if (status.type == ListData.Type.TW_STATUS || status.type == ListData.Type.DM_EVENT) {
                    // Add as unread.
                    value = ListData.ReadStatus.Unread
                } else {
                    continue
                }
            }
            status.readStatus = value
        }

        // 位置復帰
        f.mRecyclerViewPresenter.restoreScrollPos(f.activity, scrollInfo)
        // Scrolling is restored only after the rebuild and read-state pass, so it uses the saved
        // `ScrollInfo` against the new rows.
        logger.dd("restored scroll pos")
    }

    /**
     * Returns true and resets the state to NotYet when the account changed since `execute` created
     * the detector, so the caller can run the load again.
     */
    fun restoreDBLoadStateIfAccountIdChanged(): Boolean {
        if (accountChangeDetector.isAccountIdChanged()) {
            logger.dd("再実行用にステータスを戻す dbLoadState[${viewModel.dbLoadState}]")
            viewModel.dbLoadState.setNotYet()
            return true
        }
        return false
    }

    // =========================================================================================
    // unread
    // =========================================================================================
    fun restoreInitialPosition() {
        // 復帰ポジションチェック
        logger.dd("mLastRecyclerViewDataId[${viewModel.mLastRecyclerViewDataId}], mUnreadDataId[$mUnreadDataId]")
        // A stored RecyclerView data id replaces the DB unread id.
        if (viewModel.mLastRecyclerViewDataId != -1L) {
            // 画面回転時(および強制終了復帰時＆タブ移動で再生成時等)の復帰の場合
            mUnreadDataId = viewModel.mLastRecyclerViewDataId
        }

        // A negative id means there is nothing to return to, so the list is not scrolled.
        if (mUnreadDataId >= 0) {
            logger.dd("初期位置復帰 did=$mUnreadDataId")

            // 一旦設定してから RecyclerView 側で復帰する
            viewModel.setLastRecyclerViewPos(mUnreadDataId, viewModel.mLastRecyclerViewY)

            // RecyclerView側でデータによって復帰
            restoreInitialPositionIn()
        }
    }

    /**
     * 初期位置復帰
     */
    fun restoreInitialPositionFromDB() {
        // タブごとの最新未読IDの取得
        val tabId = pagerFragmentViewModel.tabIdOrCreate
            ?: return

        // Reached only when `tabIdOrCreate` is not null. The id loaded here is what
        // `restoreInitialPositionIn` then scrolls to.
        loadUnreadDataId(tabId)

        // データから初期位置復帰
        restoreInitialPositionIn()
    }

    /**
     * ListDataを元にしてRecyclerViewの指定DataIDのポジションにスクロールする
     */
    fun restoreInitialPositionIn() {
        // A null `mSwipeRefreshLayout` means the view is not built yet; the scroll is skipped and
        // only a warning is logged.
        if (f.mSwipeRefreshLayout != null) {
            // リストのインデックスを検索
            val list = viewModel.mStatusList
            // A negative result means `mUnreadDataId` was not found in the list.
            val pos = RestorePositionDetector.findRestorePosition(list, mUnreadDataId, logger)
            if (pos >= 0) {

                logger.dd("DBロード後のスクロール位置復帰 pos[$pos] did[$mUnreadDataId]")

                // マージン
                val model = 38
                // 38 dp is turned into pixels for the current display and used as the offset from
                // the top of the list.
                val pixel = TkUtil.dipToPixel(f.activity, model)
                f.mRecyclerViewPresenter.scrollToPositionWithOffset(pos, pixel)

                // 記憶し直し
                viewModel.setLastRecyclerViewPos(viewModel.mLastRecyclerViewDataId, pixel)

                // Unread count and markers are updated only when `f` is a `TimelineFragment`. The
                // count equals `pos`, the number of rows above the target.
                if (f is TimelineFragment) {
                    // Update the number of unreads.
                    f.mLastUnreadItemIndex = pos
                    mainActivityViewModel.setUnreadCount(mPaneInfo, pos)

                    logger.dd("未読位置更新[" + f.mLastUnreadItemIndex + "]")

                    // flag as unread
                    for (i in 0 until f.mLastUnreadItemIndex) {
                        // Marks rows 0 to `pos` - 1 as Unread; with `pos` 5, rows 0 to 4 change
                        // and the target row keeps its state.
                        val statusListData = list[i]
                        statusListData.readStatus = ListData.ReadStatus.Unread
                    }
                }
            } else {
                // When the id is not found, the failure is only logged and the list is not
                // scrolled.
                logger.ee("DBロード後のスクロール位置復帰 => 失敗 did[$mUnreadDataId], count[${list.size}]")
            }
        } else {
            logger.ww("RecyclerView生成前のためスクロール位置復帰不可")
        }
    }

    /**
     * Waits 100 ms, then shows the refresh spinner and calls `onRefresh` to start a network load.
     */
    suspend fun startInitialFetcher() {
        // DBにデータがなければ自動ロードする
        logger.dd("done : DBがないので自動ロードする")

        // reload here
        kotlinx.coroutines.delay(100L)
        logger.dd("自動ロード開始")

        f.setSwipeRefreshLayoutRefreshing(true)
        f.onRefresh()
    }

    fun startNewDataFetcher() {
        // Launched in `viewModelScope` and not awaited. After 300 ms it reloads only if `f` is
        // then the current tab, and the coroutine is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            // 300ms後に実行
            kotlinx.coroutines.delay(300L)
            if (f.isCurrentFragment()) {
                logger.dd("オートリロード開始(仮想タブ切替)")
                f.onActivatedOnViewPagerCompat()
            } else {
                logger.dd("カレントタブではないのでオートリロードしない")
            }
        }
    }
}
