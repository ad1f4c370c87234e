/*
 * Base view model for a Compose list pane. It keeps the scroll position in two flows: one carries
 * target indexes to the screen and one receives the positions the screen reports back. It saves
 * that position to the DB keyed by a did, decides on auto-reload after a tab change, and wraps
 * network work so the refreshing flag, the toolbar loading state and errors are handled. It also
 * times the emoji animation window. onCreate must run before any member that touches
 * pagerFragmentViewModel, mainActivityViewModel, logger or dbLoadState. Subclasses supply
 * listItems, itemCount and startInitialLoader, and override hooks such as
 * getSaveKeyDidFromListData, refresh and setEnableAnimation.
 */
package com.fennoria.pf_core.lazy_column

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.DBLoadState
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.ScrollPosType
import com.fennoria.domain.Stats
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.shared_core.EventBus
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.NetworkUtil
import com.fennoria.shared_core.util.PagerType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The TimelineViewModel list-editing members are stubs here: lookups return -1 or an empty list,
 * and edits do nothing.
 */
abstract class LazyColumnViewModel : ComposeViewModel(), TimelineViewModel, KoinComponent {
    val accountProvider: AccountProvider by inject()
    val eventBus: EventBus by inject()
    override lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
    override lateinit var mainActivityViewModel: MainActivityViewModelImpl

    /**
     * Stays 1.0 until onCreate copies the activity's value, and the two spacer getters treat
     * exactly 1.0 as a special case.
     */
    private var dummySpacerRatio = 1.0

    /**
     * The lazy body reads the lateinit pagerFragmentViewModel on first access, so touching logger
     * before onCreate throws UninitializedPropertyAccessException.
     */
    override val logger by lazy {
        pagerFragmentViewModel.logger
    }

    // DBロードの状態
    val dbLoadState by lazy {
        // Same rule as logger: it is built on first use from pagerFragmentViewModel's logger, so
        // it needs onCreate to have run first.
        DBLoadState(pagerFragmentViewModel.logger)
    }

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is dropped and its
     * onProceeded callback is never invoked.
     */
    private val _determineScrollPosTypeEvent = MutableSharedFlow<DetermineScrollPosTypeEventData>()
    val determineScrollPosTypeEvent: SharedFlow<DetermineScrollPosTypeEventData> = _determineScrollPosTypeEvent

    data class DetermineScrollPosTypeEventData(
        val gapRequest: Boolean,
        val pagerType: PagerType,
        val forceShowGapPositionDialog: Boolean,
        val onProceeded: (ScrollPosType) -> Unit,
    )

    // 絵文字のアニメーション開始時刻
    private var emojiAnimationStartedAt = System.currentTimeMillis()

    // Animationを有効にするのはこの Job が動いている間だけにする
    private var emojiAnimationStopWatchJob: Job? = null

    // アニメーションの有効/無効のチェックを行うモードのフラグ
    open val enableAnimationOfUiState = false

    /**
     * replay = 1 lets a screen that subscribes later still receive the most recent target index.
     */
    private val _scrollPositionToScreen = MutableSharedFlow<Int>(replay = 1)
    val scrollPositionToScreen: SharedFlow<Int> = _scrollPositionToScreen // 画面への座標更新イベント

    // 画面からの座標更新イベント
    private var _scrollPositionFromScreen = MutableStateFlow(0)
    val scrollPositionFromScreen: StateFlow<Int> = _scrollPositionFromScreen.asStateFlow()

    /**
     * Set once a target index has been emitted to the screen and cleared by the next position the
     * screen reports; saveScrollInfo refuses to save while it is true.
     */
    private var _scrollPositionToScreenUpdating = false
    val isScrollPositionToScreenUpdating: Boolean
        get() = _scrollPositionToScreenUpdating

    private val _shiftUpLittleEvent = MutableSharedFlow<Unit>()
    val shiftUpLittleEvent: SharedFlow<Unit> = _shiftUpLittleEvent

    private val _shiftDownLittleEvent = MutableSharedFlow<Unit>()
    val shiftDownLittleEvent: SharedFlow<Unit> = _shiftDownLittleEvent

    internal val _isRefreshing = MutableStateFlow(false)
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    var mLastUnreadItemIndex = 0

    // 一時的にミュートを無効にする場合は true にする
    var muteDisabledTemporarily = false

    abstract fun startInitialLoader()

    /**
     * Must be the first call on this object, because the lateinit properties and the lazy logger
     * and dbLoadState depend on what it stores.
     */
    fun onCreate(
        pagerFragmentViewModel: AndroidPagerFragmentViewModel,
        mainActivityViewModel: MainActivityViewModelImpl
    ) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
        this.mainActivityViewModel = mainActivityViewModel
        dummySpacerRatio = mainActivityViewModel.dummySpacerRatio
    }

    abstract val listItems: List<ListData>

    // FennoRiaInterface

    override val coroutineScope: CoroutineScope
        get() = viewModelScope

    // /FennoRiaInterface

    // TimelineViewModel

    override fun indexOfFirst(predicate: (data: ListData) -> Boolean): Int {
        // -1 is the usual "not found" answer, so callers treat every search as a miss.
        return -1 // not supported
    }

    override fun replaceItemAt(position: Int, replacer: (ListData) -> ListData) {
        // not supported
    }

    override fun deleteStatus(id: String, listDataType: ListData.Type) {
        // not supported
    }

    override fun deleteStatusOf(predicate: (data: ListData) -> Boolean): List<String> {
        // not supported
        return emptyList()
    }

    abstract override val itemCount: Int

    override fun notifyListDataChanged() {
        redraw()
    }

    /**
     * The changed positions are ignored, and the whole list is redrawn just as in
     * notifyListDataChanged.
     */
    override fun notifyListDataChangedWithComplementaryRendering(changedList: ArrayList<Int>) {
        redraw()
    }

    override fun getItemOrNull(position: Int): ListData? {
        // Out-of-range positions, including negative ones, give null rather than throwing.
        return listItems.getOrNull(position)
    }

    open fun replaceItems(items: List<ListData>) {
        // not supported...
    }

    override fun stopAnimationSomeSeconds() {
        // do nothing
    }

    // /TimelineViewModel

    open fun refresh() {
        // not supported.
    }

    // スクロール位置をDBに保存しておく
    open fun saveScrollInfo() {
        // DBロード中ならDBにスクロール位置を保存しない
        if (dbLoadState.state != DBLoadState.State.Done) {
            logger.ww("dbLoadState[$dbLoadState] is not Done: DBロード中なのでスクロール位置を保存しない")
            return
        }

        // The position comes from the screen's last report, not from any target still waiting to
        // be applied.
        val scrollPosition = scrollPositionFromScreen.value
        // スクロール位置が未反映の場合は終了
        if (isScrollPositionToScreenUpdating) {
            logger.ww("スクロール位置がまだ反映されていないのでスクロール位置を保存しない($scrollPosition)")
            return
        }

        // スクロール位置を特定のdidに紐づいて保存する
        // 保存できたら終了。見つからなかったら、1つ先で保存してみる。
        // それでもダメなら1つ前で保存してみる。
        if (tryToSaveScrollInfo(scrollPosition)) return
        if (tryToSaveScrollInfo(scrollPosition + 1)) return
        tryToSaveScrollInfo(scrollPosition - 1)
    }

    // 実際にスクロール位置をDBに保存する, positionで指定されたインデックスのdidをスクロール位置として保存
    // positionのがスクロール位置を特定できなかったらfalseを返す
    private fun tryToSaveScrollInfo(position: Int): Boolean {
        // Both a missing item and an item the subclass cannot key fall into the null branch below.
        val listData = listItems.getOrNull(position)
        val saveKeyDid = getSaveKeyDidFromListData(listData)
        return if (saveKeyDid == null) {
            logger.ww("did is null: type[${listData?.type}], scrollPosition[$position]")
            false
        } else {
            logger.dd { "did[$saveKeyDid], scrollPosition[$position]" }
            // A fresh use case is built for each save, and it receives the pager view model.
            val useCase = LazyColumnScrollInfoUseCase(pagerFragmentViewModel)
            useCase.saveScrollInfo(saveKeyDid, position)
            // 画面への座標更新イベントを送出
            updateScrollPositionToScreen(position)
            true
        }
    }

    // スクロール位置保存のDidを取得する
    open fun getSaveKeyDidFromListData(listData: ListData?): String? {
        // The base always returns null, so a subclass that does not override this never saves a
        // scroll position.
        return null
    }

    suspend fun shiftUpLittle() {
        _shiftUpLittleEvent.emit(Unit)
    }

    suspend fun shiftDownLittle() {
        _shiftDownLittleEvent.emit(Unit)
    }

    fun scrollDown() {
        val current = scrollPositionFromScreen.value
        val index = current + 1
        logger.dd { "scrollDown: $current -> $index, itemCount[$itemCount]" }
        // Example: with the screen at 9 and itemCount 10, index 10 is not below 10, so nothing is
        // emitted. Two quick calls before the screen reports back both target the same index.
        if (index < itemCount) {
            updateScrollPositionToScreen(index)
        }
    }

    fun scrollUp() {
        val current = scrollPositionFromScreen.value
        val index = current - 1
        logger.dd { "scrollUp: $current -> $index, itemCount[$itemCount]" }
        // At the top (0) the target would be -1, so the call does nothing.
        if (index >= 0) {
            updateScrollPositionToScreen(index)
        }
    }

    open fun setEnableAnimation(enable: Boolean) {
        // do nothing
    }

    val dummySpacerRatioForChatFragment: Double
        get() {
            // Example: a ratio of 1.0 gives 1.2, and 0.5 gives 0.4. Any value other than exactly
            // 1.0, including values above 1, is multiplied by 0.8.
            val ratio = if (dummySpacerRatio == 1.0) {
                1.2
            } else {
                // 0.x を想定しているので、引き算方式ではなく掛け算方式にする
                0.8
            }
            return dummySpacerRatio * ratio
        }

    val dummySpacerRatioForCompose: Double
        get() {
            // Example: a ratio of 1.0 gives 1.5, and any other value is returned unchanged because
            // it is multiplied by 1.0.
            val ratio = if (dummySpacerRatio == 1.0) {
                1.5
            } else {
                // 0.x を想定しているので、引き算方式ではなく掛け算方式にする
                1.0
            }
            return dummySpacerRatio * ratio
        }

    /**
     * The checks run in this order, and each one ends the method quietly: pane type, DB load,
     * scroll at top, then interval. Only when all pass is the reload reserved.
     */
    private fun doAutoReloadIfPassedIntervalSec() {
        logger.dd { "start" }

        // リロード対象外のページでは何もしない
        val paneType = pagerFragmentViewModel.paneType
        if (!paneType.isAutoReloadSupportedType) {
            logger.dd { "オートリロード対象外[${pagerFragmentViewModel.paneInfo.type}]" }
            return
        }

        // DBロード中は除外する
        if (dbLoadState.isRunningOrPreparing()) {
            logger.dd { "DBLoad中なのでオートリロードキャンセル(1), dbLoadState[$dbLoadState]" }
            return
        }

        // 先頭項目が表示されていない場合には除外する
        if (scrollPositionFromScreen.value != 0) {
            logger.dd { "先頭項目が表示されていないのでオートリロードキャンセル" }
            return
        }

        // 前回リロード時刻と比べて時間が経ってたら処理を続行する, そしてリロード時刻を更新しておく
        if (!pagerFragmentViewModel.shouldAutoReload()) {
            return
        }

        logger.dd { "オートリロード予約" }
        reserveAutoReload()
    }

    // 少し待ってから自動リロードを開始する
    private fun reserveAutoReload() {
        // After the 300 ms wait the state is checked again, because a network job may have
        // started, or the user may have moved to another tab or begun dragging in the meantime.
        viewModelScope.launch {
            delay(300)

            // 待ったけどまだロード中ならキャンセルする
            if (pagerFragmentViewModel.isCurrentJobRunning) {
                logger.dd { "通信中なのでキャンセル" }
                return@launch
            }

            // カレントタブのままでドラッグ中でなければリロードする
            if (pagerFragmentViewModel.isCurrentFragment(mainActivityViewModel.currentTab) && !mainActivityViewModel.isViewPagerDragging) {
                logger.dd { "▼リロード開始" }
                // refresh is a no-op in the base class, so the reload only does something in
                // subclasses that override it.
                refresh()
            } else {
                logger.dd {
                    "タブ移動済みなのでリロードキャンセル" +
                            "[${mainActivityViewModel.currentTab}][${mainActivityViewModel.isViewPagerDragging}]"
                }
            }
        }
    }

    open fun tabChangedLogic() {
        // do nothing
    }

    /**
     * Entry point for tab-change reloads; the base tabChangedLogic does not call it, so a subclass
     * has to.
     */
    fun actualTabChangedLogic() {
        // ネットワーク未接続の場合は自動ロードしない
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }

        val paneInfo = pagerFragmentViewModel.paneInfo
        logger.dd { "isDBStorableType[${paneInfo.isDBStorableType}], mLastLoadedTime[${pagerFragmentViewModel.mLastLoadedTime}], dbLoadState[$dbLoadState]" }
        // ロード未済の場合の処理（DBロード中か否かチェック）
        if (paneInfo.isDBStorableType && pagerFragmentViewModel.mLastLoadedTime <= 0) {
            if (dbLoadState.isRunningOrPreparing()) {
                // DBロード中の場合はオートリロードをキャンセルでいいかな
                logger.dd { "DBロード中なので終了, dbLoadState[$dbLoadState]" }
                return
            }
            if (itemCount == 0) {
                // アイテムゼロ件の場合はそのままオートリロードを実行する
                logger.dd { "DBロード中にホームボタン押下でバックグラウンドに移動していたパターンっぽい -> 自動ロードする, dbLoadState[$dbLoadState]" }
            }
        }
        doAutoReloadIfPassedIntervalSec()
    }

    // /リロードロジック

    // ネットワークロード
    suspend fun <T> withNetworkActioning(logic: suspend () -> T): T? {
        return try {
            pagerFragmentViewModel.toolbarLoading {
                logic()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // logged and reported as an error by the general catch.
            throw e
        } catch (e: Exception) {
            // Any other exception is logged and passed to handleException, and the caller gets null, so
            // null means both "failed" and a null result from logic().
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            null
        }
    }

    // リフレッシュ中表示
    suspend fun <T> withRefreshing(showRefreshing: Boolean = true, logic: suspend () -> T): T? {
        // Unlike withNetworkActioning, this also drives the refreshing flag. With showRefreshing
        // false the flag is left untouched on both entry and exit.
        return try {
            if (showRefreshing) _isRefreshing.value = true
            pagerFragmentViewModel.toolbarLoading {
                logic()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            null
        } finally {
            // The finally block clears the flag on success, failure and cancellation alike, so the
            // indicator cannot stay on.
            if (showRefreshing) _isRefreshing.value = false
        }
    }

    // ネットワークロード & ロード中表示
    suspend fun <T> networkLoadingWithPagerClearOrThrow(logic: suspend () -> T): T {
        // There is no catch here, so any exception from logic reaches the caller, and the return
        // type is non-null.
        try {
            _isRefreshing.value = true
            return pagerFragmentViewModel.toolbarLoading {
                try {
                    Stats.useNetworkConnection(logic)
                } finally {
                    // The refreshing flag is cleared before the liveness check, so it is reset
                    // even when the check below throws.
                    _isRefreshing.value = false
                    if (!FragmentCoroutineUtil2.checkAlive(pagerFragmentViewModel)) {
                        val message = "fragment is not alive(networkLoadingWithPagerClearOrThrow)"
                        // Thrown from a finally block, this replaces whatever logic returned or
                        // threw once the fragment is gone.
                        throw CancellationException(message)
                    }
                }
            }
        } finally {
            // Runs on every exit path, so items left with pagerLoading set are reset even after a
            // failure or cancellation.
            setAllPagerObjectsNotLoading()
        }
    }

    // ロード中状態の項目をすべて戻す
    private fun setAllPagerObjectsNotLoading() {
        // まずはリストの項目についてPagerItemを戻す
        var listHasChanged = false
        for ((index, data) in listItems.withIndex()) {
            if (data.pagerLoading) {
                logger.dd { "ページャを元に戻す: index[$index]" }
                data.pagerLoading = false
                listHasChanged = true
            }
        }
        // At most one redraw, and only when at least one item was actually reset.
        if (listHasChanged) {
            // 変更があったのでリスト再描画処理を追加
            redraw()
        }
    }

    fun startInitialLoaderLauncher(isCurrentFragment: Boolean) {
        // Only NotYet continues. Every other state means a load is already queued, running or
        // finished, so the call returns without doing anything.
        when (dbLoadState.state) {
            DBLoadState.State.NotYet -> {
                // まだ開始してない場合
            }

            DBLoadState.State.Preparing -> {
                logger.dd { "DBロード予約中なのでロードキャンセル" }
                return
            }

            DBLoadState.State.Running -> {
                logger.dd { "DBロード中なのでロードキャンセル" }
                return
            }

            DBLoadState.State.Done -> {
                logger.dd { "DBロード済みなのでロードキャンセル" }
                return
            }
        }
        val delayTime = 10L
        // 遅延スタートチェック
        if (accountProvider.isAlreadyLogin) {
            // 認証済み
            if (isCurrentFragment) {
                // カレントフラグメントの場合はすぐにDBロードする
                logger.dd { "CurrentFragmentなので遅延少なめでDBローダー開始" }
                // The current fragment starts after only 10 ms and does not go through Preparing.
                // While that short delay runs, the state is still NotYet, so a second call in that
                // window would queue another start.
                viewModelScope.launch {
                    delay(delayTime)
                    startInitialLoader()
                }
            } else {
                // Marking Preparing right away makes repeated calls during the 300 ms wait return
                // early at the state check above.
                dbLoadState.setPreparing()
                // 画面外フラグメントはすぐにスタートしない
                logger.dd { "CurrentFragmentではないので遅延する: preparing doStartInitialDBLoader" }
                viewModelScope.launch {
                    delay(300)
                    // If anything moves the state away from Preparing during the wait, the start
                    // is dropped. Otherwise it is reset to NotYet before startInitialLoader runs.
                    if (dbLoadState.state == DBLoadState.State.Preparing) {
                        dbLoadState.setNotYet()
                        startInitialLoader()
                    } else {
                        logger.dd { "cancel [$dbLoadState]" }
                    }
                }
            }
        } else {
            // 未認証
            logger.dd { "未認証なのでDBロードしない" }
        }
    }

    override fun startEmojiAnimation() {
        if (TPConfig.enableAnimationEmoji.value) {
            var isActive = true
            // タイマーが動いている間は開始時刻を延長するだけにする
            if (enableAnimationOfUiState) {
                // When the UI-state mode is on and a timer is still running, the call only moves
                // the start time later. Otherwise every call cancels the old job and starts a new
                // one.
                emojiAnimationStopWatchJob?.let {
                    if (it.isActive) {
                        isActive = false
                    }
                }
            }
            if (isActive) {
                emojiAnimationStopWatchJob?.cancel()
                emojiAnimationStopWatchJob = viewModelScope.launch {
                    setEnableAnimation(true)
                    emojiAnimationStartedAt = System.currentTimeMillis()
                    // タイマーをここで動かす
                    val animDuration = TPConfig.emojiAnimationDuration.value.toLong()
                    delay(animDuration + 100L)
                    // Example: with a duration of 1000 ms, a start at 0 and an extension at 800,
                    // the first check runs at 1100 and finds 300 elapsed, so it waits 800 more. At
                    // 1900 it finds 1100 elapsed, so nextWaitTime is negative and the loop ends.
                    while (true) {
                        val elapsedTime = System.currentTimeMillis() - emojiAnimationStartedAt
                        val nextWaitTime = animDuration - elapsedTime
                        if (nextWaitTime < 0) {
                            break
                        }
                        delay(nextWaitTime + 100L)
                    }
                    // A cancelled job never reaches this line; the job that replaced it has
                    // already enabled the animation again.
                    setEnableAnimation(false)
                }
            } else {
                emojiAnimationStartedAt = System.currentTimeMillis()
            }
        }
    }

    suspend fun startRefreshing() {
        // emit on a MutableStateFlow sets its value, just as the direct assignments in
        // withRefreshing do.
        _isRefreshing.emit(true)
    }

    suspend fun stopRefreshing() {
        _isRefreshing.emit(false)
    }

    fun updateScrollPositionToScreen(index: Int) {
        viewModelScope.launch {
            _scrollPositionToScreen.emit(index)
            logger.dd { "スクロール位置更新開始: $index (元の位置: ${_scrollPositionFromScreen.value})" }
            // The flag is set only after the emit, inside a launched coroutine, so
            // isScrollPositionToScreenUpdating can still read false just after this method
            // returns.
            _scrollPositionToScreenUpdating = true
        }
    }

    /**
     * The base ignores offset. Any report from the screen ends the pending update, even if the
     * reported index differs from the one that was requested.
     */
    open fun updateScrollPositionFromScreen(index: Int, offset: Int) {
        viewModelScope.launch {
            _scrollPositionFromScreen.emit(index)
            // 画面への座標更新中だった場合は更新完了とする
            if (_scrollPositionToScreenUpdating) {
                logger.dd { "スクロール位置更新完了: $index" }
                _scrollPositionToScreenUpdating = false
            }
        }
    }

    fun determineScrollPosType(
        gapRequest: Boolean,
        pagerType: PagerType,
        forceShowGapPositionDialog: Boolean,
        onProceeded: (ScrollPosType) -> Unit)
    {
        // The collector of determineScrollPosTypeEvent is the one expected to decide on a
        // ScrollPosType and call onProceeded; nothing here invokes it.
        viewModelScope.launch {
            _determineScrollPosTypeEvent.emit(
                DetermineScrollPosTypeEventData(
                    gapRequest,
                    pagerType,
                    forceShowGapPositionDialog,
                    onProceeded
                )
            )
        }
    }
}
