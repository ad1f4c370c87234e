/*
 * Abstract base for one timeline pane in the pager. It inflates the list layout, builds a
 * TimelineAdapter over the view model's status list, and sends row taps, scrolling and toolbar
 * buttons either to subclasses or to shared helpers. Start-up runs in a fixed order. onCreate
 * wires the view models. onCreateView inflates the binding and sets up the RecyclerView.
 * onViewCreated starts the initial DB load and, after a short delay, adds the scroll listener and
 * the LiveData observers. onStart schedules doResumeLogic, which rebuilds the adapter that onStop
 * dropped and restores the scroll position unless a DB load is still in progress. Subclasses
 * supply DB loading, refresh, paging and per-element click handling.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennoria.core.DBLoadState
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.ui.EmojiImageGetterForRowAdapter
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.UserInfoDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScrollPosTypeForNewFetch
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.IconAlertDialog
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.ShowMoreBodyTextSupportFragmentInterface
import com.fennoria.pf_api.TimelineFragmentInterface
import com.fennoria.pf_core.MediaUrlPresenterImpl
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.SharedTimelineFragmentViewModel
import com.fennoria.pf_core.presenter.RecyclerViewPresenter
import com.fennoria.pf_legacy_timeline.databinding.FragmentTimelineBinding
import com.fennoria.pf_legacy_timeline.timeline.loader.DBLoaderDelegate
import com.fennoria.pf_legacy_timeline.usecase.ComposeTweetOrTootUseCase
import com.fennoria.pf_legacy_timeline.usecase.ForceReloadUseCase
import com.fennoria.pf_legacy_timeline.usecase.SaveScrollInfoUseCase
import com.fennoria.pf_legacy_timeline.util.TimelineFragmentUtil
import com.fennoria.shared_core.AppResources
import com.fennoria.shared_core.AppStartInfo
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.ChatteringChecker
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.timeline_renderer_api.TimelineAdapter
import com.fennoria.timeline_renderer_api.TimelineAdapterConfig
import com.fennoria.timeline_renderer_api.TimelineAdapterProvider
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.HashMap
import java.util.HashSet
import java.util.ArrayList

abstract class TimelineFragment :
        PagerFragmentImpl(),
        TimelineFragmentInterface,
        AutoUpdatableFragmentInterface,
        ShowMoreBodyTextSupportFragmentInterface {

    /**
     * Set in prepareBindingAndRecyclerView and cleared in onDestroyView. The binding getter uses
     * !!, so any view access outside that window throws; isBindingInitialized reports whether it
     * is set.
     */
    private var _binding: FragmentTimelineBinding? = null

    /**
     * Built with SavedStateViewModelFactory from the activity's application, with this fragment as
     * the saved-state owner, so it is scoped to this fragment.
     */
    override val viewModel: TimelineFragmentViewModelImpl by viewModels { SavedStateViewModelFactory(requireActivity().application, this@TimelineFragment) }
    /**
     * Both data stores are injected with this fragment's logger passed as a parameter.
     */
    val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    val userInfoDataStore: UserInfoDataStore by inject { parametersOf(logger) }
    private val timelineAdapterProvider: TimelineAdapterProvider by inject()
    private val fediverseRelationAsyncFetcher: FediverseRelationAsyncFetcher by inject()
    val emojiHelper: EmojiHelper by inject()
    /**
     * viewModels() without an owner argument scopes this to the fragment itself, the same as
     * viewModel.
     */
    val sharedTimelineFragmentViewModel: SharedTimelineFragmentViewModel by viewModels()
    /**
     * Created lazily on first use. onDestroy always calls it, so it is built there if nothing used
     * it earlier.
     */
    val sharedTimelineFragmentDelegate by lazy { SharedTimelineFragmentDelegate(this, viewModel) }
    /**
     * Both emoji getters outlive adapter rebuilds: createTimelineAdapter re-points an existing
     * getter with setAdapter instead of allocating a new one.
     */
    private var imageGetter: EmojiImageGetterForRowAdapter? = null
    private var imageGetterForEmojiReaction: EmojiImageGetterForRowAdapter? = null
    override val mRecyclerViewPresenter: RecyclerViewPresenter by lazy { RecyclerViewPresenter(logger) }
    /**
     * Pixel threshold loaded by initBottomToolbarAutoHide. It stays 0 until setupDelayed runs, and
     * the listener that reads it is only added after that.
     */
    private var mBottomToolbarAutoHideSensitivity: Int = 0
    /**
     * Nulled in onStop and rebuilt by doResumeLogic, so every callback that touches it checks for
     * null first.
     */
    var mAdapter: TimelineAdapter? = null
    /**
     * Fed each scroll dy by the scroll listener; isFastScrolling reads its result.
     */
    var mScrollingSpeedDetector = ScrollingSpeedDetector()
    /**
     * Only one icon dialog is tracked at a time; safeCloseCurrentDialog dismisses it and forgets
     * it.
     */
    private var mCurrentIconDialog: IconAlertDialog? = null
    /**
     * Row taps and picture taps use separate checkers, built with 1000 and 400, so each kind of
     * tap is throttled independently.
     */
    private val mClickChatteringChecker = ChatteringChecker(1000)
    private val mPictureChatteringChecker = ChatteringChecker(400)

    /**
     * Status ids whose full body text is expanded, created on first access.
     */
    override val mShowMoreTextStatusIds: HashSet<String> by lazy { HashSet() }
    /**
     * Keyed by poll id; isShowPollsProgressResult treats a missing id as false.
     */
    val mShowPollsProgressResult: HashMap<Long, Boolean> by lazy { HashMap() }

    // region: Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("■", "start")
        // The shared view model is set up first; it is then handed, together with the pager view
        // model, to this fragment's own view model.
        sharedTimelineFragmentViewModel.onCreate(pagerFragmentViewModel)
        viewModel.onCreate(pagerFragmentViewModel, sharedTimelineFragmentViewModel)
        logger.dd("■", viewModel.logDumpText)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logger.dd("■", viewModel.logDumpText)

        // Also assigns mSwipeRefreshLayout, which onViewCreated dereferences with !!, so it must
        // run before onViewCreated.
        val root = prepareBindingAndRecyclerView(inflater, container)

        // Both search areas start hidden for every pane type. searchText still reads searchEdit on
        // search panes.
        binding.searchAreaOpened.visibility = View.GONE
        binding.searchAreaClosed.visibility = View.GONE

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", AppStartInfo.sStartedAt)
        return root
    }

    override fun onDestroy() {
        // Delegate cleanup runs before super.onDestroy, while the fragment state is still intact.
        sharedTimelineFragmentDelegate.onDestroyLogic()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cleared before super; any binding access after this point throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logger.dd("■", viewModel.logDumpText)

        //region: SwipeRefreshLayout
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        //endregion

        // region: 引数から初期値をセット
        viewModel.mMediaOnlyMode = paneInfo.param.isUserTweetMediaTab
        // Both this value and mMediaOnlyMode come from the pane parameters before the loader
        // starts. createTimelineAdapter copies them into the adapter config, treating a null
        // disableRetweets as false.
        viewModel.disableRetweets.value = paneInfo.param.retweetDisabled
        // endregion

        startInitialDBLoader() // 先にDBローダーを実行しておく

        // region: Delayed setup
        launch {
            // setupDelayed runs after a 100 ms delay. Until then no scroll listener or LiveData
            // observer is attached, even though the DB loader has already been started.
            delay(100)
            setupDelayed()
        }
        //endregion

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", AppStartInfo.sStartedAt)
    }

    /**
     * Inflates the layout and hands the SwipeRefreshLayout and RecyclerView to the presenter
     * before its setup calls, which use them. activity may be null here and is passed as is.
     */
    fun prepareBindingAndRecyclerView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RelativeLayout {
        logger.dd("prepare binding")

        // attachToParent is false because the framework attaches the root that onCreateView
        // returns.
        _binding = FragmentTimelineBinding.inflate(
            inflater, container, false
        )

        val root = binding.root

        mSwipeRefreshLayout = binding.refresh
        mRecyclerViewPresenter.mRecyclerView = binding.list

        mRecyclerViewPresenter.setupRecyclerView(activity)
        mRecyclerViewPresenter.setupSwipeRefreshLayoutConfig(mSwipeRefreshLayout!!, activity)
        return root
    }

    override fun onStart() {
        logger.dd("■", "------------------------------ ${viewModel.logDumpText}, stopped[$mStopped] ")
        // mStopped is read now, before super.onStart and before the coroutine runs, so
        // doResumeLogic sees the value as it was on entry.
        val wasStopped = mStopped
        coroutineTarget.launch {
            // Resume work is deferred by 10 ms on coroutineTarget instead of running inside
            // onStart.
            delay(10)
            doResumeLogic(wasStopped)
        }
        super.onStart()
    }

    /**
     * Returns early with no activity. The adapter is rebuilt when mAdapter is null (always so
     * after onStop), or when wasStopped is true and the RecyclerView holds a different adapter; &&
     * binds tighter than ||. The saved scroll position is restored only when no DB load is running
     * or preparing. Finally, the loader is restarted if it never ran and the list is still empty.
     */
    open fun doResumeLogic(wasStopped: Boolean) {
        val start = System.currentTimeMillis()

        val currentActivity = activity ?: run {
            logger.ww("activity is null")
            return
        }


        logger.dd("■", "------------------------------${viewModel.logDumpText} resume[$wasStopped]")

        // region: Adapterの再生成
        if (mAdapter == null || wasStopped && mRecyclerViewPresenter.mRecyclerView.adapter != mAdapter) {
            logger.dd("createTimelineAdapter")
            createTimelineAdapter(currentActivity)
            // Tells the pager its pages changed, since this page now has a new adapter.
            mainActivityViewModel.notifyPagerDataSetChanged.call()
        } else {
            // Reached only when mAdapter is non-null, so the !! calls here only feed the log text.
            logger.dd("no need to create adapter isSameFragment[${mAdapter!!.isSameFragment(this)}], isSameActivity[${mAdapter!!.isSameActivity(requireActivity())}], sameAdapter[${mRecyclerViewPresenter.mRecyclerView.adapter == mAdapter}]")
        }
        // endregion

        if (viewModel.dbLoadState.isRunningOrPreparing) {
            logger.dd("スクロール位置復元 => DBLoaderが動作中なのでスクロール位置を復元しない[${viewModel.dbLoadState}]")
        } else {
            // Restores from the data id and Y offset saved in the view model; ?. passes null when
            // no id was saved.
            mRecyclerViewPresenter.restoreScrollPosForResume(viewModel.mLastRecyclerViewDataId?.did, viewModel.mLastRecyclerViewY, viewModel.mStatusList)

            // region: ViewPagerにフォーカスをセットする
            fennoRiaActivity?.requestViewPagerFocus()
            // endregion
        }
        // Example: the fragment stopped before its loader ran, so the state is NotYet with 0 items
        // and the loader starts again. If the list already holds items, the loader is not
        // restarted even in NotYet.
        if (viewModel.dbLoadState.state == DBLoadState.State.NotYet && viewModel.statusListSize == 0) {
            logger.dd("DBが未ロードのまま(未実行・未予約)なので(前回は途中で中断したものの)復帰とみなし、DBローダを再実行する[${viewModel.dbLoadState}]")
            startInitialDBLoader()
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", AppStartInfo.sStartedAt)
        logger.iiWithElapsedTime("done[{elapsed}ms]", start)
    }

    override fun onStop() {
        super.onStop()
        sharedTimelineFragmentDelegate.onStopLogic()
        // Dropping the adapter here forces doResumeLogic to create a fresh one on the next
        // onStart.
        mAdapter = null
        logger.dd("バックグラウンドになるのでローディング表示を戻す")
        // The refresh spinner is reset so it does not stay visible after coming back.
        setSwipeRefreshLayoutRefreshing(false)
        logger.dd("■", "============================== done")
    }

    override fun onPause() {
        super.onPause()
        sharedTimelineFragmentDelegate.onPauseLogic()
    }

    override fun onResume() {
        // The timestamp is recorded before super.onResume runs.
        viewModel.mLastScrolledOrTabActivatedTime = System.currentTimeMillis()
        super.onResume()
    }

    /**
     * onKeyUp
     * @param keyCode キーコード
     * @param event イベント
     * @return if true is the activity-wide key handling (上位クラスに処理をまかせないとき true)
     */
    override fun onKeyUpCompat(keyCode: Int, event: KeyEvent): Boolean {
        // 検索欄にフォーカスがあるなら無視する
        if (binding.searchEdit.hasFocus()) {
            // false leaves the key to other handlers, so typing in the search field never triggers
            // shortcuts.
            return false
        }

        if (keyCode == 48) {
            // T キー => 投稿画面を開く
            ComposeTweetOrTootUseCase(this).composeTweetOrToot()
            // true marks the key as consumed.
            return true
        }

        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.ddWithElapsedTime("[{elapsed}ms] mStatusList[${viewModel.statusListSize}]", AppStartInfo.sStartedAt)
    }
    // endregion

    // region: スクロール位置

    override fun currentPosition(view: View): Int {
        // Delegates to the presenter, which owns the RecyclerView.
        return mRecyclerViewPresenter.currentPosition(view)
    }

    /**
     * コンテンツのスクロールに合わせたの処理
     *
     * @param firstVisibleItem   最初の表示Index
     * @param visibleItemCount   表示アイテム数
     * @param isScrollingUp      最初の表示Indexが前回から変化した場合 true
     */
    private fun onMainContentScrolled(
            firstVisibleItem: Int,
            visibleItemCount: Int,
            isScrollingUp: Boolean
    ) {
        // 最終スクロール時刻を記録する
        viewModel.mLastScrolledOrTabActivatedTime = System.currentTimeMillis()

        // region: Unread position
        if (viewModel.dbLoadState.isRunningOrPreparing) {
            logger.dd("onScroll, DBロード中なので未読位置を更新しない, dbLoadState[${viewModel.dbLoadState}]")
            // While loading, everything below is skipped: unread position, reply notice, new-post
            // check and read marking.
            return
        }
        // The unread index only moves toward the top, and -1 disables it. Example: 12 with first
        // visible 5 becomes 5, and the tab count is set to 5; scrolling down to 20 later leaves it
        // at 5.
        if (viewModel.mLastUnreadItemIndex >= 0 && viewModel.mLastUnreadItemIndex > firstVisibleItem) {
            logger.dd("onScroll, 未読位置更新[$firstVisibleItem]")
            viewModel.mLastUnreadItemIndex = firstVisibleItem

            // タブの未読位置を更新
            mainActivityViewModel.setUnreadCount(paneInfo, firstVisibleItem)
        }
        // endregion

        // 一番上 => 返信タブの new 通知を消す
        if ((paneType == PaneType.TW_REPLY || paneType == PaneType.MST_REPLY || paneType == PaneType.MKY_REPLY) && firstVisibleItem == 0) {
            logger.dd("onScroll, 返信タブで先頭までスクロールした")
            // Emitted in the view lifecycle scope, so it is cancelled if the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                eventBus.emitNewReplyState(false)
            }
        }

        // 新着通知チェック
        if (isScrollingUp) {
            // Runs only when the first visible index changed since the previous callback.
            pagerFragmentViewModel.updateNewPostNotification(
                firstVisibleItem,
                viewModel.mStatusList,
                !isMuteEnabled(),
                requireContext()
            )
        }

        // region: 既読状態更新時に既読反映モードの場合
        if (isScrollingUp && TPConfig.setReadAfterShown.value) {
            // region: 既読設定
            val statusListSize = viewModel.statusListSize
            // Example: first 10, count 5, size 12 gives indices 10 and 11, then breaks at 12. A
            // first index of -1 (no visible item) breaks at once.
            for (i in firstVisibleItem until firstVisibleItem + visibleItemCount) {
                if (i < 0 || i >= statusListSize) break

                val listData = viewModel.mStatusList[i]
                // Only Unread rows are flipped. The field is changed in place and the adapter is
                // not notified here.
                if (listData.readStatus == ListData.ReadStatus.Unread) {
                    listData.readStatus = ListData.ReadStatus.Read
                    logger.dd("onScroll: 既読設定[$i]")
                }
            }
            // endregion
        }
        // endregion
    }

    /**
     * Shows or hides the bottom toolbar from the accumulated same-direction scroll. Show and hide
     * use different thresholds: full sensitivity S in one direction and S/2 in the other. Example
     * with S=40 and hide-on-down on: 41 hides and -21 shows. With it off: 21 shows and -41 hides.
     * Values in between change nothing.
     */
    private fun onMainContentScrolledForToolbarAutoShow(
            firstVisibleItem: Int,
            totalScrollThisWay: Int,
            isScrollingToBottom: Boolean
    ) {
        // 現在のタブでなければ何もしない
        if (!isCurrentFragment()) {
            return
        }

        // Items 0 and 1 at the top, or a position near the end, always force the toolbar visible.
        if (firstVisibleItem > 1 && !isScrollingToBottom) {
            if (TPConfig.autoHideBottomToolbarWhenScrollingDown.value) {
                if (totalScrollThisWay > mBottomToolbarAutoHideSensitivity) {
                    // 下から上へ一定以上スクロールしたら非表示
                    fennoRiaActivity?.showBottomToolbarIfAutoHideMode(false)
                } else if (totalScrollThisWay < -mBottomToolbarAutoHideSensitivity / 2) {
                    // 上から下へ一定以上スクロールしたら表示
                    fennoRiaActivity?.showBottomToolbarIfAutoHideMode(true)
                }
            } else {
                if (totalScrollThisWay > mBottomToolbarAutoHideSensitivity / 2) {
                    // 下から上へ一定以上スクロールしたら表示
                    fennoRiaActivity?.showBottomToolbarIfAutoHideMode(true)
                } else if (totalScrollThisWay < -mBottomToolbarAutoHideSensitivity) {
                    // 上から下へ一定以上スクロールしたら非表示
                    fennoRiaActivity?.showBottomToolbarIfAutoHideMode(false)
                }
            }
        } else {
            // 先頭付近または末尾付近 -> 強制的に表示して抜ける
            fennoRiaActivity?.showBottomToolbarIfAutoHideMode(true)
        }
    }

    /**
     * mLastFirstVisibleItem starts at -1, so the first onScrolled always counts as an index
     * change.
     */
    open inner class MyScrollListenerWithAutoPager : RecyclerView.OnScrollListener() {
        private var mLastAutoPagerFired: Long = 0
        var mLastFirstVisibleItem = -1

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The cast assumes a LinearLayoutManager; any other layout manager throws
            // ClassCastException.
            val lm = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItem = lm.findFirstVisibleItemPosition()
            // Example: first 3 and last 7 give 5 visible items.
            val visibleItemCount = lm.findLastVisibleItemPosition() - firstVisibleItem + 1

            // region: AutoPager
            // AutoPager
            if (TPConfig.useAutoPager.value && !pagerFragmentViewModel.isCurrentJobRunning) {
                // Skipped when auto paging is off or a pager job is already running.
                fireAutoPager(firstVisibleItem, visibleItemCount)
            }
            // endregion

            mScrollingSpeedDetector.add(dy)

            // 画面コンテンツの制御
            // 最初の表示Indexが変化したときのみ既読設定等を実行する
            val isScrollingUp = mLastFirstVisibleItem != firstVisibleItem
            // isScrollingUp is true whenever the first visible index differs from the previous
            // callback, in either direction.
            onMainContentScrolled(firstVisibleItem, visibleItemCount, isScrollingUp)

            // Updated after onMainContentScrolled, which must compare against the previous value.
            if (mLastFirstVisibleItem != firstVisibleItem) {
                mLastFirstVisibleItem = firstVisibleItem
            }
        }

        /**
         * Checks only the second-to-last list item, where a pager or loader row is expected, and
         * fires at most once per 3000 ms. Example: size 50, first 40, count 6 gives 50 < 51, so
         * index 48 is checked; with first 30, 50 < 41 is false and nothing fires.
         */
        private fun fireAutoPager(firstVisibleItem: Int, visibleItemCount: Int) {
            if (System.currentTimeMillis() - mLastAutoPagerFired < 3000) {
                logger.d("autopager canceled by time")
                return
            }
            if (mAdapter == null) return

            val statusListSize = viewModel.statusListSize
            // Sizes 0 and 1 return here, so index size - 2 is never negative.
            if (statusListSize <= 1) return // Pagerがあるなら2以上

            if (firstVisibleItem <= statusListSize && statusListSize < firstVisibleItem + visibleItemCount + 5) {
                // 有効範囲内
                val listData = viewModel.mStatusList[statusListSize - 2]
                if (listData.type.isPager || listData.type == ListData.Type.ONE_STATUS_LOADER) {
                    logger.d("setOnScrollListener.fireAutoPager: found pager")
                    if (!NetworkUtil.isNetworkAvailable()) {
                        logger.i("autopager: ネットワーク未接続なのでオートページャキャンセル")
                        return
                    }
                    // The timestamp is set only after a fire, so a canceled check does not start
                    // the 3000 ms wait.
                    firePager(listData, statusListSize - 2)
                    mLastAutoPagerFired = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Adds toolbar auto-hide by tracking the top offset of the first child. Scroll is summed while
     * it keeps one direction and reset to 0 on a reversal; the reversing step itself is not added.
     * Example: offsets 0, -10, -25 give diffs 10 and 15. The first diff resets to 0 because
     * mLastDiff starts at 0, so the total ends at 15.
     */
    inner class MyScrollListenerWithAutoPagerToolbarAutoHide : MyScrollListenerWithAutoPager() {
        private var mTotalScrollThisWay: Int = 0
        private var mLastDiff: Int = 0
        private var mLastOffset: Int = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Captured before super.onScrolled, which overwrites mLastFirstVisibleItem.
            val lastFirstVisibleItem = mLastFirstVisibleItem
            super.onScrolled(recyclerView, dx, dy)
            if (recyclerView.childCount >= 1 && recyclerView.getChildAt(0) != null) {
                val offset = recyclerView.getChildAt(0).top

                val lm = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = lm.findFirstVisibleItemPosition()
                val visibleItemCount = lm.findLastVisibleItemPosition() - firstVisibleItem + 1

                val currentFirstVisibleItem = firstVisibleItem
                // Offsets are compared only while the same item stays first. When it changes, only
                // mLastOffset is refreshed for the next callback.
                if (currentFirstVisibleItem == lastFirstVisibleItem) {
                    val diff = mLastOffset - offset
                    // A zero diff returns before mLastOffset is written; the offset is unchanged
                    // in that case anyway.
                    if (diff == 0) return

                    mTotalScrollThisWay = if (diff < 0 && mLastDiff < 0 || diff > 0 && mLastDiff > 0) {
                        mTotalScrollThisWay + diff
                    } else {
                        0
                    }
                    // With no adapter attached, this returns before mLastDiff and mLastOffset are
                    // updated.
                    val adapter = recyclerView.adapter ?: return
                    // The last argument flags the list end. Example: itemCount 30, first 25, count
                    // 4 gives 29 >= 28, so the toolbar is forced visible.
                    onMainContentScrolledForToolbarAutoShow(
                            firstVisibleItem,
                            mTotalScrollThisWay,
                            firstVisibleItem + visibleItemCount >= adapter.itemCount - 2
                    )

                    mLastDiff = diff
                }
                mLastOffset = offset
            }
        }
    }
    // endregion

    /**
     * セットアップ(遅延処理)
     * onViewCreatedから呼び出す
     */
    private fun setupDelayed() {

        val start = System.currentTimeMillis()

        logger.d("setupDelayed: start ----------------------------------------")
        logger.dWithElapsedTime("startupseq[{elapsed}ms] TimelineFragment.setupDelayed start",
                AppStartInfo.sStartedAt)

        // region: Pinch In/Outのセットアップ
        mRecyclerViewPresenter.setupTouchListenerForPinchInOutAndSaveTouchPosition(this)
        logger.dWithElapsedTime("startupseq[{elapsed}ms] pinch in/out setup",
                AppStartInfo.sStartedAt)
        // endregion

        // region: BottomToolbar Auto Hide
        try {
            // Reading resources throws IllegalStateException when the fragment is no longer
            // attached to a context. In that case the scroll listener and the observers are never
            // added.
            initBottomToolbarAutoHide()
        } catch (e: IllegalStateException) {
            logger.e(e)
            return
        }
        // endregion

        // 遅延初期化 --------------------------------------------------------------------------------
        // region: AutoPager
        mRecyclerViewPresenter.mRecyclerView.addOnScrollListener(
                if (TPConfig.autoHideBottomToolbar.value) {
                    // The listener type is fixed when setup runs; a later change to
                    // autoHideBottomToolbar does not swap it.
                    MyScrollListenerWithAutoPagerToolbarAutoHide()
                } else {
                    MyScrollListenerWithAutoPager()
                }
        )
        // endregion
        logger.dWithElapsedTime("startupseq[{elapsed}ms] set auto pager",
                AppStartInfo.sStartedAt)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        setViewModelEvents()
        logger.dWithElapsedTime("startupseq[{elapsed}ms] set view model events",
                AppStartInfo.sStartedAt)

        logger.dWithElapsedTime("setupDelayed: done ---------------------------------------- [{elapsed}ms]", start)
        logger.iWithElapsedTime("startupseq[{elapsed}ms] TimelineFragment.setupDelayed done",
                AppStartInfo.sStartedAt)
    }

    /**
     * Connects view model LiveData to the adapter. An item index refreshes one row and null
     * refreshes all rows; index lists trigger complementary rendering. Open so subclasses can add
     * their own events.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun setViewModelEvents() {
        // Only Misskey favorite panes with no screenName listen for favorite removals.
        if (paneType == PaneType.MKY_FAVORITE && paneInfo.param.screenName == null) {
            mainActivityViewModel.favoriteDataRemoved.observe(viewLifecycleOwner, "MKY_FAVORITE") { id ->
                logger.dd("お気に入り削除通知[$id]")
                // A row matches when its own id or its favorite's id equals the removed id. The
                // list is redrawn only if something was removed.
                val removed = viewModel.statusListOperator.removeListData { listData ->
                    listData.type == ListData.Type.MKY_FAVORITE && ((listData.id == id) || (listData.castAs(
                            MkyFavoriteListData::class.java).favorite?.id == id))
                }
                if (removed.any()) {
                    viewModel.notifyListDataChanged()
                    logger.dd("removed[$id]")
                }
            }
        }

        // Every reload event takes the doReload path, including its refreshing-state check.
        viewModel.reloadEvent.observe(viewLifecycleOwner) { doReload() }

        viewModel.listDataChanged.observe(viewLifecycleOwner) { index: Int? ->
            logger.dd("listDataChanged updated[${index}]")
            if (mAdapter == null) logger.ww("adapter is null")
            if (index != null) {
                // If mAdapter is null, the ?. makes this a no-op, and the warning above is the
                // only trace.
                mAdapter?.notifyItemChanged(index)
            } else {
                // all changed
                mAdapter?.notifyDataSetChanged()
            }
        }

        // region: LiveDataの変化を監視してAdapter反映
        // statusListの部分データ更新(部分補完指示)
        viewModel.listUpdatedIndexes.observe(viewLifecycleOwner) { listOfIndex: ArrayList<Int>? ->
            logger.dd("listUpdatedIndexes updated[${listOfIndex?.size?.toString() ?: "null"}]")
            // Null or empty lists do nothing. Exceptions from the adapter are logged, not
            // rethrown.
            if (listOfIndex != null && listOfIndex.any()) {
                // 部分補完指示
                try {
                    // false means the adapter skipped the work, which is reported with a toast.
                    if (mAdapter?.notifyDataSetChangedWithComplementaryRendering(listOfIndex) == false) {
                        // skipped
                        Toast.makeText(requireContext(), "補完不要(no visible item)", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    logger.ee(e)
                }
            }
        }
        // endregion

        viewModel.mediaOnlyModeUpdated.observe(viewLifecycleOwner) {
            logger.dd("mediaOnlyMode updated: ${viewModel.mMediaOnlyMode}")
            // The adapter config is updated before the list is redrawn, so rows render in the new
            // mode.
            mAdapter?.config?.setMediaOnlyMode(viewModel.mMediaOnlyMode)
            viewModel.notifyListDataChanged()
        }

        sharedTimelineFragmentViewModel.setVideModelEvents(this)
    }

    private fun initBottomToolbarAutoHide() {
        val res = resources
        // Converted to whole pixels for the current screen density.
        mBottomToolbarAutoHideSensitivity = res.getDimensionPixelSize(
                AppResources.dimen.bottom_toolbar_auto_hide_sensitivity
        )
    }

    override fun onActivatedOnViewPager() {
        super.onActivatedOnViewPager()

        // Timeline panes keep the floating action button hidden whenever they become active.
        mainActivityViewModel.setFabType(MainActivityViewModelImpl.FabType.Hidden)
    }

    override fun onActivatedOnViewPagerCompat() {
        // The activation time is recorded before the tab-change logic, which may read it.
        viewModel.mLastScrolledOrTabActivatedTime = System.currentTimeMillis()

        viewModel.tabChangedLogic(this)

        updateFloatingCommandButton()
    }

    /**
     * Returns false for functions this pane does not handle. Both scroll buttons always count as
     * handled.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        var result = true
        when (buttonFunction) {
            BottomToolbarFunction.SCROLL_TO_TOP -> pagerFragmentViewModel.scrollToTop()
            BottomToolbarFunction.SCROLL_TO_BOTTOM -> pagerFragmentViewModel.scrollToBottom()
            BottomToolbarFunction.SEARCH -> result = onClickToolbarSearchButton()
            BottomToolbarFunction.REPLY -> result = onClickToolbarReplyButton()
            BottomToolbarFunction.RELOAD -> result = onClickToolbarUpdateButton()
            else -> result = false
        }
        return result
    }

    /**
     * A missing activity or a null URL ends the call without showing a menu.
     */
    override fun onTextViewLongTapURL(url: String?, pos: Int) {
        val fennoRiaActivity = fennoRiaActivity ?: return
        url ?: return
        fennoRiaActivity.mainUseCaseProvider.showUrlSubMenu(fennoRiaActivity, url)
    }


    /**
     * Non-reply panes return false so the caller knows the button was not handled here.
     */
    private fun onClickToolbarReplyButton(): Boolean {
        if (paneType != PaneType.TW_REPLY && paneType != PaneType.MST_REPLY && paneType != PaneType.MKY_REPLY) {
            return false
        }

        logger.d("▼onClickToolbarReplyButton: 返信ボタンによるリロード開始")

        doReload()
        return true
    }

    /**
     * Opens the first TW_SEARCH tab that has no searchName. Returns true at once; the tab switch
     * itself happens 100 ms later on coroutineTarget.
     */
    private fun onClickToolbarSearchButton(): Boolean {
        // 検索タブを開く
        val activity = fennoRiaActivity ?: return false

        for (i in 0 until activity.viewModel.tabCount) {
            val paneInfo = activity.viewModel.paneInfo(i)
            if (paneInfo.type != PaneType.TW_SEARCH || paneInfo.param.searchName != null) {
                continue
            }
            coroutineTarget.launch {
                delay(100)
                mainActivityViewModel.setCurrentTab(i)
            }
            return true
        }
        return false
    }

    /**
     * Acts as a toggle: while a job is running it cancels the job; otherwise it may scroll to the
     * top and then reloads. It always returns true.
     */
    fun onClickToolbarUpdateButton(): Boolean {
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            doCancelTask()
        } else {
            logger.d("▼onClickToolbarUpdateButton: リロードボタンによるリロード開始")

            if (TPConfig.scrollPosTypeForNewFetch != ScrollPosTypeForNewFetch.Keep) {
                // 最上位へスクロールする
                pagerFragmentViewModel.scrollToTop()
            }
            doReload()
        }
        return true
    }

    /**
     * Works only after the DB load reaches Done. Twitter general, Mastodon and Misskey panes
     * restore the position through DBLoaderDelegate; UserTweets and None leave the position
     * unchanged.
     */
    override fun restoreScrollPosition() {
        logger.dd("start")

        // region: DBLoader動作中はここでは何もしない
        if (viewModel.dbLoadState.state != DBLoadState.State.Done) {
            logger.ii("cancel by DBLoader Running [${viewModel.dbLoadState}]")
            return
        }
        logger.dd("DBLoader state OK: [${viewModel.dbLoadState}]")
        // endregion

        when (guessDBLoaderTypeByPaneType) {
            DBLoaderType.TwitterGeneral, DBLoaderType.Mastodon, DBLoaderType.Misskey -> {
                val dbLoaderDelegate = DBLoaderDelegate(viewModel, mainActivityViewModel, this)
                dbLoaderDelegate.restoreInitialPositionFromDB()
            }
            DBLoaderType.UserTweets, DBLoaderType.None -> {
                // do nothing
            }
        }

        logger.dd("done")
    }

    open fun clearServiceCache() {}

    /**
     * Does nothing without an adapter. A TW_USER_TWEET pane clears its list, resets the load state
     * to NotYet and reloads from the DB; all other panes only redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun disableRetweets(disableRetweets: Boolean) {
        val adapter = mAdapter ?: return

        logger.dd("set viewModel.disableRetweets[$disableRetweets]")
        viewModel.disableRetweets.value = disableRetweets

        adapter.config.setDisableRetweets(disableRetweets)

        if (paneType == PaneType.TW_USER_TWEET) {
            // 再読み込みする
            viewModel.statusListOperator.clear()
            viewModel.dbLoadState.setNotYet()
            startInitialDBLoader()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Without an adapter nothing changes. Otherwise the flag is inverted into the config and every
     * row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun disableMute(disableMute: Boolean) {
        val adapter = mAdapter ?: return

        adapter.config.setEnableMute(!disableMute)
        adapter.notifyDataSetChanged()
    }

    override fun isRetweetDisabled(): Boolean {
        // Without an adapter this reports false, while isMuteEnabled defaults to true.
        return mAdapter?.config?.getDisableRetweets() ?: false
    }

    /**
     * Non-search panes have a null searchText, so this is false for them.
     */
    override val isSearchAndEmptyEdit: Boolean
        get() = searchText?.isEmpty() ?: false

    override val searchText: String?
        get() {
            return when (paneType) {
                // Reads the binding, so it throws once the view is destroyed.
                PaneType.MST_SEARCH, PaneType.TW_SEARCH, PaneType.TW_SEARCH_USER, PaneType.MKY_SEARCH_USER, PaneType.MST_SEARCH_USER, PaneType.MKY_SEARCH -> this.binding.searchEdit.text.toString()
                else -> null
            }
        }

    val isPinnedSearchTab: Boolean
        get() = pagerFragmentViewModel.isPinnedSearchTab(mainActivityViewModel)

    override fun isMuteEnabled(): Boolean {
        return mAdapter?.config?.getEnableMute() ?: true
    }

    open fun doForceReload(): Boolean {
        // Always reports the request as handled.
        ForceReloadUseCase(this).start()
        return true
    }

    override fun doResetAdapter() {
        // Saves the scroll info first. doResumeLogic(true) then rebuilds only when mAdapter is
        // null or differs from the RecyclerView's adapter; otherwise it just restores the
        // position.
        SaveScrollInfoUseCase(this, viewModel).saveScrollInfo(false)
        doResumeLogic(true)
    }

    override fun isFastScrolling(): Boolean {
        return mScrollingSpeedDetector.isFastScrolling
    }

    override fun isShowPollsProgressResult(id: Long): Boolean {
        // Ids never set default to false.
        return mShowPollsProgressResult[id] ?: false
    }

    override fun doCancelTask() {
        sharedTimelineFragmentDelegate.doCancelTask()
    }

    /**
     * onRefresh is called only when no refresh is already showing. The spinner is then set on in
     * every case, and that call does nothing when the layout is null.
     */
    override fun doReload() {
        if (mSwipeRefreshLayout != null) {
            if (!mSwipeRefreshLayout!!.isRefreshing) {
                logger.dd("start")
                onRefresh()
            } else {
                logger.dd("cancel")
            }
        } else {
            logger.dd("cancel")
        }
        setSwipeRefreshLayoutRefreshing(true)
    }

    override fun setSwipeRefreshLayoutRefreshing(refreshing: Boolean) {
        mSwipeRefreshLayout?.isRefreshing = refreshing
    }

    override fun safeCloseCurrentDialog() {
        // The ?. makes this a no-op when no dialog is tracked.
        mCurrentIconDialog?.dismiss()
        mCurrentIconDialog = null
    }

    fun setCurrentDialog(dialog: IconAlertDialog) {
        mCurrentIconDialog = dialog
    }

    /**
     * DBローダーを開始する。
     */
    abstract fun startInitialDBLoader()
    /**
     * Subclasses implement the actual loader start.
     */
    abstract fun doStartInitialDBLoader()

    abstract override fun onRefresh()

    enum class DBLoaderType { TwitterGeneral, Mastodon, Misskey, UserTweets, None }
    /**
     * Twitter panes in the first group map to TwitterGeneral; any other Twitter pane, such as
     * TW_USER_TWEET, maps to UserTweets. Other services map by serviceType, and anything else maps
     * to None.
     */
    val guessDBLoaderTypeByPaneType: DBLoaderType get() {
        return when (paneType) {
            PaneType.TW_HOME_TIMELINE, PaneType.TW_REPLY, PaneType.TW_LIKE,
            PaneType.TW_LIST, PaneType.TW_SEARCH, PaneType.TW_RT_OF_ME,
            PaneType.TW_QUOTED_TWEETS_OF_USER, PaneType.TW_QUOTED_TWEETS_OF_TWEET,
            PaneType.TW_BOOKMARK,
            -> DBLoaderType.TwitterGeneral
            else -> when (paneType.serviceType) {
                ServiceType.Twitter -> DBLoaderType.UserTweets
                ServiceType.Mastodon -> DBLoaderType.Mastodon
                ServiceType.Misskey -> DBLoaderType.Misskey
                else -> DBLoaderType.None
            }
        }
    }

    fun notifyPagerItemChanged(index: Int) {
        // Wraps the single index so it uses the same complementary rendering path as a batch
        // update.
        viewModel.notifyListDataChangedWithComplementaryRendering(arrayListOf(index))
    }
    // endregion

    // region: 次ページ取得
    abstract fun firePager(listData: ListData, position: Int)
    // endregion

    override fun notifyItemChangedDirect(position: Int) {
        // Notifies the adapter directly, without going through the view model's LiveData.
        mAdapter?.notifyItemChanged(position)
    }

    override fun isVisibleFloatingCommandButton(): Boolean {
        // Throws if the view is gone, because binding is read.
        return binding.floatingCommandButton.visibility == View.VISIBLE
    }

    private fun updateFloatingCommandButton() {
        val floatingCommandButton = binding.floatingCommandButton
        // Visible only for panes whose type reports isUserListTypeWithLatestTweet.
        floatingCommandButton.visibility = if (paneType.isUserListTypeWithLatestTweet) {
            View.VISIBLE
        } else {
            View.GONE
        }
        logger.dd("visibility[${TkUtil.visibilityToText(floatingCommandButton.visibility)}]")
    }

    open fun onRecyclerViewSpoilerButtonClickLogic(listData: ListData, position: Int) {}

    // region: リストタップ対応
    abstract fun onRecyclerViewItemClickLogic(listData: ListData, view: View, position: Int)

    abstract fun onRecyclerViewItemLongClickLogic(listData: ListData, view: View, position: Int): Boolean

    abstract fun onClickQuoteArea(listData: ListData, position: Int)

    abstract fun onClickVoteArea(listData: ListData, position: Int)

    abstract fun onClickThumbnail(listData: ListData, position: Int)

    abstract fun onClickReplyThumbnail(listData: ListData, position: Int)

    abstract fun onLongClickThumbnail(listData: ListData, position: Int): Boolean

    abstract fun onLongClickPicture(listData: ListData, position: Int, pictIndex: Int): Boolean

    abstract fun onLongClickLinkArea(listData: ListData, position: Int): Boolean

    abstract fun onClickLinkArea(listData: ListData, position: Int)

    /**
     * Resolves the current item through the presenter; the adapter may be null.
     */
    val currentPositionListItem: ListData?
        get() = mRecyclerViewPresenter.currentPositionListItem(mAdapter)

    /**
     * Builds a fresh config on every call. Mute follows the setting for reply and conversation
     * panes and is on for all others. Follow counts use the timeline setting for the listed panes
     * and the search setting for TW_SEARCH; all other panes leave it unset. The new adapter shares
     * the view model's status list.
     */
    private fun createTimelineAdapter(activity: FragmentActivity) {
        // adapterの生成
        val config = TimelineAdapterConfig()
        config.setOnRowClickListeners(onClickRowListeners)

        val myAccountScreenNameWIN = pagerFragmentViewModel.tabAccountScreenNameWIN
        config.setMyUserId(tabAccountId)

        run {
            // set enable mute
            when (paneType) {
                PaneType.TW_CONVERSATION, PaneType.TW_REPLY -> {
                    // 返信・会話は設定に従ってミュートする
                    config.setEnableMute(TPConfig.muteToReplyConversation.value)
                }
                else -> {
                    config.setEnableMute(true)
                }
            }
        }

        run {
            // 画像のみ表示するか
            config.setMediaOnlyMode(viewModel.mMediaOnlyMode)
        }

        logger.dd("viewModel.disableRetweets[${viewModel.disableRetweets.value}]")
        config.setDisableRetweets(viewModel.disableRetweets.value ?: false)

        config.setShowMutualFollowMark(
                paneInfo.isShowMutualFollowMarkConfig(myAccountScreenNameWIN)
        )

        // set show following count option
        when (paneType) {
            PaneType.MKY_NOTIFICATIONS,
            PaneType.MKY_CONVERSATION,
            PaneType.MST_PERSONAL_TIMELINE, PaneType.MST_HOME_TIMELINE,
            PaneType.MST_LIST,
            PaneType.MST_CONVERSATION,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_DM_THREAD_LIST,
            PaneType.MST_REPLY, PaneType.MST_BOOKMARK,
            PaneType.MST_FAVORITE,PaneType.MST_USER_PINNED_TOOTS,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_USER_TOOTS -> {
                config.setShowFollowCount(TPConfig.showFollowCountOnTL.value)
            }
            PaneType.MST_SEARCH -> {
                config.setShowFollowCount(TPConfig.showFollowCountOnTL.value)
            }
            PaneType.TW_LIKE, PaneType.TW_BOOKMARK,
            PaneType.TW_USER_TWEET,
            PaneType.TW_QUOTED_TWEETS_OF_TWEET,
            PaneType.TW_QUOTED_TWEETS_OF_USER,
            PaneType.TW_RT_OF_ME,
            PaneType.TW_REPLY, PaneType.TW_LIST,
            PaneType.TW_HOME_TIMELINE -> {
                config.setShowFollowCount(TPConfig.showFollowCountOnTL.value)
            }
            PaneType.TW_SEARCH -> {
                config.setShowFollowCount(TPConfig.showFollowCountOnSearchResult.value)
            }
            else -> {}
        }

        // FastScroller解除
        TimelineFragmentUtil.unregisterFastScroller(mAdapter, view, logger)

        // unregisterFastScroller runs before this assignment, so it still receives the old
        // adapter.
        mAdapter = timelineAdapterProvider.createTimelineAdapter(
                activity,
                this,
                tabAccountIdWIN,
                viewModel.mStatusList,
                config,
                logger,
                Theme.currentTheme,
                fediverseRelationAsyncFetcher
        )

        // The getters are kept and re-pointed at the new adapter so emoji loads refresh the
        // current adapter's rows.
        if (imageGetter == null) {
            imageGetter = EmojiImageGetterForRowAdapter(requireActivity(), mAdapter!!)
        } else {
            imageGetter!!.setAdapter(mAdapter!!)
        }
        config.setMImageGetter(imageGetter)
        if (imageGetterForEmojiReaction == null) {
            imageGetterForEmojiReaction = EmojiImageGetterForRowAdapter(requireActivity(), mAdapter!!)
        } else {
            imageGetterForEmojiReaction!!.setAdapter(mAdapter!!)
        }
        // リアクション用の絵文字の拡大率
        val sizeRate = 1.3636364f
        // This zoom applies only to the reaction getter; the body getter keeps its default.
        imageGetterForEmojiReaction?.setEmojiCustomZoomRate(sizeRate)
        config.setMImageGetterForEmojiReactions(imageGetterForEmojiReaction)

        sharedTimelineFragmentViewModel.setupRecyclerView(this)

        // The adapter is attached only after its config is complete, and the fast scroller is set
        // up after that.
        mRecyclerViewPresenter.mRecyclerView.adapter = mAdapter

        // region: FastScroller
        mRecyclerViewPresenter.setupFastScroller(view)
        // endregion
    }

    /**
     * Non-null only between prepareBindingAndRecyclerView and onDestroyView.
     */
    val binding: FragmentTimelineBinding
        get() = _binding!!

    /**
     * Every launcher is registered while the fragment is constructed, as registerForActivityResult
     * requires. The result callbacks are empty, so any results are ignored.
     */
    open val messageReplyLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override val tweetReplyLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val googleTranslateLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val translationConfigLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Lets callers check the view state without triggering the !! in binding.
     */
    val isBindingInitialized: Boolean
        get() {
            return _binding != null
        }

    /**
     * Handlers given to each adapter config. They turn Long positions into Int and forward to the
     * abstract hooks. Item click and picture click are throttled by the chattering checkers. Long
     * click bounds-checks against the adapter's items; item click only checks that an adapter
     * exists.
     */
    private val onClickRowListeners = TimelineAdapter.OnRowClickListeners(
            onRecyclerViewItemClick = { _, position, view ->
                if (mAdapter == null) return@OnRowClickListeners
                // 連続タップを抑止する
                if (mClickChatteringChecker.isChattering()) {
                    logger.ii("連続タップ抑止")
                    // A throttled tap is dropped, not queued.
                    return@OnRowClickListeners
                }
                val item: ListData = mAdapter!!.items[position.toInt()]
                onRecyclerViewItemClickLogic(item, view, position.toInt())
            },
            onRecyclerViewItemLongClick = { _, position, view ->
                val adapter = mAdapter
                if (adapter == null) {
                    logger.e("adapter is null")
                    // false tells the caller the long press was not handled.
                    return@OnRowClickListeners false
                }
                val items = adapter.items
                if (position.toInt() >= items.size) {
                    logger.e("out of index[${position}]")
                    // A position past the end, for example after the list shrank, is logged and
                    // not handled.
                    return@OnRowClickListeners false
                }
                val listData = items[position.toInt()]
                onRecyclerViewItemLongClickLogic(listData, view, position.toInt())
            },
            cwButtonClick = { rowData, position ->
                logger.ii("▼CWボタンクリック")
                onRecyclerViewSpoilerButtonClickLogic(rowData, position.toInt())
            },
            onClickThumbnail = { rowData, position ->
                logger.ii("▼サムネイルクリック [$position][${rowData.type}]")
                onClickThumbnail(rowData, position.toInt())
            },
            onLongClickThumbnail = { rowData, position ->
                logger.ii("▼サムネイル長押し [$position][${rowData.type}]")
                onLongClickThumbnail(rowData, position.toInt())
            },
            onClickReplyThumbnail = { rowData, position ->
                logger.ii("▼返信先サムネイルクリック [$position][${rowData.type}]")
                onClickReplyThumbnail(rowData, position.toInt())
            },
            onClickPicture = { _, rowData, position, pictIndex ->
                logger.ii("▼画像クリック [$position][${rowData.type}][$pictIndex]")
                // 連続タップを抑止する
                if (mPictureChatteringChecker.isChattering()) {
                    logger.ii("連続タップ抑止")
                    // Picture taps are dropped inside the picture checker's window, independently
                    // of row taps.
                    return@OnRowClickListeners
                }
                val impl = MediaUrlPresenterImpl(mediaUrlDispatcher)
                impl.openMediaOfListData(requireActivity(), this, rowData, pictIndex.toInt())
            },
            onLongClickPicture = { _, rowData, position, pictIndex ->
                logger.ii("▼画像長押し [$position][${rowData.type}]")
                onLongClickPicture(rowData, position.toInt(), pictIndex.toInt())
            },
            onClickQuoteArea = { rowData, position ->
                logger.ii("▼引用ツイートクリック [$position]")
                onClickQuoteArea(rowData, position.toInt())
            },
            onClickVoteArea = { rowData, position ->
                logger.ii("▼アンケートエリアクリック [$position]")
                onClickVoteArea(rowData, position.toInt())
            },
            onClickLinkArea = { rowData, position ->
                logger.ii("▼リンク先の画像と説明文エリアクリック [$position]")
                onClickLinkArea(rowData, position.toInt())
            },
            onLongClickLinkArea = { rowData, position ->
                logger.ii("▼リンク先の画像と説明文エリアの長押し [$position][${rowData.type}]")
                onLongClickLinkArea(rowData, position.toInt())
            }
    )
    // endregion
}
