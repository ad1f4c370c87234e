/*
 * Abstract base view model for one tab's list: it relays scroll positions between itself and the
 * screen, decides when a saved position may be stored or a pending restoration counts as done,
 * gates the initial DB loader and auto reload, and wraps network work with loading indicators. A
 * scroll request goes out through updateScrollPositionToScreen, which marks an update as in
 * flight. The screen answers through updateScrollPositionFromScreen, which clears that mark and
 * settles any restoration. saveScrollInfo reads the last reported position and refuses to save
 * while a request, a restoration or a DB load is pending. Subclasses supply the items, the save
 * key and the loader and refresh hooks.
 */
package com.fennoria.pf_core

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.common.KmpViewModel
import com.fennoria.core.EventBus2
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.cmpMode
import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.core.util.NetworkUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.Event
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.UnitEvent
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.lazy_column.LazyColumnScrollInfoUseCase
import com.fennoria.pf_core.presenter.ScrollPosChooserPresenter
import com.fennoria.ui_core.DBLoadState
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlin.time.Clock

/**
 * Subclasses provide listItems, itemCount, the save key in getSaveKeyDidFromListData and the
 * loader, refresh and tab-change hooks; the base class builds scroll, reload and indicator
 * behaviour on top of those members.
 */
abstract class TabContentViewModel : KmpViewModel() {
    abstract var dummySpacerRatio: Double
    abstract val pagerFragmentViewModel: PagerFragmentViewModel
    abstract val listItems: List<ListData>
    abstract val itemCount: Int
    abstract val mainActivityViewModel: MainViewModel
    abstract val supportsForceReload: Boolean
    abstract val lastRequestDelegate: LastRequestDelegate

    val cmpEventBus: CmpEventBus by inject()
    val eventBus2: EventBus2 by inject()
    val accountProvider: AccountProvider by inject()
    /**
     * Lazy because pagerFragmentViewModel is abstract and is only set up by a subclass; reading it
     * while the base class is being constructed would see it before the subclass has initialized
     * it.
     */
    override val logger: MyLogger by lazy { pagerFragmentViewModel.logger }
    val reloadSelectionDialogPresenter: ReloadSelectionDialogPresenter by lazy { ReloadSelectionDialogPresenter() }
    /**
     * Its state gates startInitialLoaderLauncher, saveScrollInfo, actualTabChangedLogic and auto
     * reload, so the same instance must be used for all of them; lazy for the same
     * construction-order reason as logger.
     */
    val dbLoadState: DBLoadState by lazy { DBLoadState(pagerFragmentViewModel.logger) }

    var mLastUnreadItemIndex: Int = 0
    var muteDisabledTemporarily: Boolean = false

    /**
     * No replay and no buffer: an emit with no current collector is lost, and with collectors it
     * suspends until each has received the value.
     */
    private val _scrollPositionToScreen = MutableSharedFlow<Event<Int>>()
    val scrollPositionToScreen = _scrollPositionToScreen.asSharedFlow()
    /**
     * Holds the last first-visible index reported by the screen and starts at 0; as a StateFlow it
     * does not re-notify collectors when the same value is emitted again.
     */
    private var _scrollPositionFromScreen = MutableStateFlow<Int>(0)
    val scrollPositionFromScreen = _scrollPositionFromScreen.asStateFlow()

    private val _shiftUpLittleEvent = MutableSharedFlow<UnitEvent>()
    val shiftUpLittleEvent = _shiftUpLittleEvent.asSharedFlow()

    /**
     * Carries the position the screen actually reported when a restoration is judged finished,
     * whether or not it matched the expected value.
     */
    private val _scrollRestorationCompleteEvent = MutableSharedFlow<Int>()
    val scrollRestorationCompleteEvent = _scrollRestorationCompleteEvent.asSharedFlow()

    private val _shiftDownLittleEvent = MutableSharedFlow<UnitEvent>()
    val shiftDownLittleEvent: SharedFlow<UnitEvent> = _shiftDownLittleEvent

    /**
     * スクロール位置更新中フラグ（private）
     * updateScrollPositionToScreenでtrueに設定され、
     * updateScrollPositionFromScreenでfalseに設定される
     */
    private var _scrollPositionToScreenUpdating = false

    /**
     * スクロール位置更新中フラグ（読み取り専用）
     * true: スクロール位置更新が実行中（_scrollPositionToScreenUpdating == true）
     * false: スクロール位置更新が完了済み/初期状態（_scrollPositionToScreenUpdating == false）
     */
    val isScrollPositionToScreenUpdating: Boolean
        get() = _scrollPositionToScreenUpdating

    /**
     * 最後のスクロール位置更新のタイムスタンプ（ミリ秒）
     * 初期位置復帰中の保存スキップ判定に使用
     */
    private var _lastScrollPositionUpdateTime = 0L

    /**
     * スクロール復元フラグ
     * true: スクロール位置復元が必要
     * false: スクロール復元不要
     */
    var shouldRestoreScrollPosition = false
        set(value) {
            // Every assignment is logged, including ones that set the same value again.
            logger.dd { "shouldRestoreScrollPosition = $value" }
            field = value
        }

    /**
     * スクロール位置復元時の期待値
     *
     * null: 初期値（未設定）
     */
    var lastLoadedScrollPosition: Int? = null
        set(value) {
            logger.dd { "lastLoadedScrollPosition = $value" }
            field = value
        }

    /**
     * Exact comparison with 1.0: a ratio of 1.0 gives 1.2, while any other value is scaled down,
     * for example 0.5 gives 0.4.
     */
    val dummySpacerRatioForChatFragment: Double
        get() {
            val ratio = dummySpacerRatio
            return ratio * (if (ratio == 1.0) 1.2 else 0.8)
        }

    /**
     * Only an exact 1.0 is enlarged, to 1.5; any other ratio passes through unchanged, for example
     * 0.5 stays 0.5.
     */
    val dummySpacerRatioForCompose: Double
        get() {
            val ratio = dummySpacerRatio
            return if (ratio == 1.0) ratio * 1.5 else ratio * 1.0
        }

    /**
     * Called by periodic monitoring; it adds only a log line, so every skip rule in saveScrollInfo
     * still applies.
     */
    fun saveScrollInfoDeferred() {
        logger.dd { "定期監視による保存を実行" }
        saveScrollInfo()
    }

    /**
     * スクロール位置を取得する。
     *
     * @param statuses タブに表示されているステータスのリスト
     * @return 表示中の先頭アイテムのキーと、取れなければ保存済みのキー
     */
    fun gatherScrollInfo(statuses: List<ListData>): ScrollInfo {
        // The index is the last one the screen reported; getOrNull yields null when the list is
        // empty or has shrunk below that index, for example index 12 in a list of 10.
        val firstVisibleItemIndexBefore = scrollPositionFromScreen.value
        val firstVisibleItemBefore = statuses.getOrNull(firstVisibleItemIndexBefore)
        val firstVisibleItemKeyBefore = firstVisibleItemBefore?.key

        // The stored key is loaded only when no visible key was found, so a valid on-screen item
        // always wins over the saved one.
        val fallbackKeyBefore = firstVisibleItemKeyBefore ?: LazyColumnScrollInfoUseCase(pagerFragmentViewModel).loadScrollInfo()

        logger.dd {
            "firstVisibleItemIndexBefore[" + firstVisibleItemIndexBefore + "], " +
                    "key[" + firstVisibleItemKeyBefore + "], " +
                    "firstVisibleItemKeyBefore[" + fallbackKeyBefore + "]"
        }
        // The first field is the on-screen key or null; the second is that key or, failing it, the
        // stored key.
        return ScrollInfo(firstVisibleItemKeyBefore, fallbackKeyBefore)
    }

    data class ScrollInfo(val firstVisibleItemKeyBefore1: String?, val firstVisibleItemKeyBefore: String?)

    /**
     * The in-flight flag and timestamp are set only after emit returns, which waits for every
     * current collector of scrollPositionToScreen to take the event.
     */
    fun updateScrollPositionToScreen(scrollPosition: Int) {
        viewModelScope.launch {
            _scrollPositionToScreen.emit(Event(scrollPosition))
            logger.dd { "スクロール位置更新開始: $scrollPosition (元の位置: ${scrollPositionFromScreen.value})" }
            this@TabContentViewModel._scrollPositionToScreenUpdating = true
            // This timestamp feeds the 500 ms window in saveScrollInfo that ignores a position of
            // 0 just after a scroll request.
            this@TabContentViewModel._lastScrollPositionUpdateTime = Clock.System.now().toEpochMilliseconds()
        }
    }

    /**
     * Only the first report after a scroll request checks restoration; later reports just update
     * scrollPositionFromScreen until another request sets the flag again.
     */
    open fun updateScrollPositionFromScreen(scrollPosition: Int, index: Int) {
        viewModelScope.launch {
            this@TabContentViewModel._scrollPositionFromScreen.emit(scrollPosition)

            // updateScrollPositionToScreenの呼び出し時にtrueがセットされる。
            if (this@TabContentViewModel._scrollPositionToScreenUpdating) {
                logger.dd { "スクロール位置更新完了: $scrollPosition" }
                this@TabContentViewModel._scrollPositionToScreenUpdating = false

                // 復元完了判定
                if (this@TabContentViewModel.shouldRestoreScrollPosition) {
                    // Cases, traced: expected 5 and reported 5 ends restoration with 5; expected 1
                    // and reported 0 ends it with 0; expected 5 and reported 0 leaves it pending;
                    // expected 5 and reported 3 ends it with 3; a null expectation with a nonzero
                    // report also ends it.
                    val expectedValue = this@TabContentViewModel.lastLoadedScrollPosition
                    if (expectedValue != null && expectedValue == scrollPosition) {
                        // 期待値と一致した → 復元成功
                        logger.dd { "スクロール位置復元完了: $scrollPosition" }
                        this@TabContentViewModel.shouldRestoreScrollPosition = false
                        this@TabContentViewModel.emitScrollRestorationCompleteEvent(scrollPosition)
                    } else {
                        // 特別なケース: 新着1件時の復元（期待値1、実際値0）
                        val expectedValue2 = this@TabContentViewModel.lastLoadedScrollPosition
                        if (scrollPosition == 0 && expectedValue2 != null && expectedValue2 == 1) {
                            // 新着1件の特別なケース: 復元を完了とみなす
                            logger.dd { "スクロール位置復元完了（新着1件、shiftUpLittle後）: 期待値[${lastLoadedScrollPosition}], 実際値[$scrollPosition]" }
                            this@TabContentViewModel.shouldRestoreScrollPosition = false
                            this@TabContentViewModel.emitScrollRestorationCompleteEvent(scrollPosition)
                        } else if (scrollPosition == 0) {
                            // Fragment再作成による初期化の可能性があるのでスクロール復元フラグを維持する
                            logger.dd { "スクロール位置が0になった（Fragment再作成の可能性）: 期待値[${lastLoadedScrollPosition}], 実際値[$scrollPosition], shouldRestoreScrollPositionを維持" }
                        } else {
                            // 復元失敗または中断
                            logger.dd { "スクロール位置復元失敗または中断: 期待値[${lastLoadedScrollPosition}], 実際値[$scrollPosition]" }
                            this@TabContentViewModel.shouldRestoreScrollPosition = false
                            this@TabContentViewModel.emitScrollRestorationCompleteEvent(scrollPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * Emitting in its own coroutine keeps updateScrollPositionFromScreen from suspending while
     * collectors receive the event.
     */
    private fun emitScrollRestorationCompleteEvent(position: Int) {
        viewModelScope.launch {
            this@TabContentViewModel._scrollRestorationCompleteEvent.emit(position)
        }
    }

    /**
     * Searches at most the last three items from the end for an id other than "-1": with 5 items
     * it checks indices 4, 3, 2; with 2 items 1 and 0; an empty list or three "-1" ids give null.
     */
    open val lastItemLongDataId: String?
        get() {
            val statuses = this.listItems
            val itemCount = statuses.size
            var i = itemCount - 1
            while (i >= itemCount - 3 && i >= 0) {
                val status = statuses[i]
                val id = status.id
                if (id != "-1") {
                    return id
                }
                i--
            }
            return null
        }

    abstract fun getSaveKeyDidFromListData(listData: ListData?): String?

    open fun onActivatedOnViewPagerInCompat() {
        // Outside cmpMode this does nothing; otherwise it asks the shared bus to hide the floating
        // action button.
        if (! cmpMode) return
        viewModelScope.launch {
            cmpEventBus.emit(CmpEvent.HideFab)
        }
    }

    abstract fun startInitialLoader()

    /**
     * Checks run in order: any Done, Running or Preparing state stops here, then a missing login
     * stops here, and only then is the loader launched.
     */
    fun startInitialLoaderLauncher(alwaysDoLaunch: Boolean) {
        when (dbLoadState.state) {
            DBLoadState.State.Done -> { logger.dd { startInitialLoaderLoadedMessage() }; return }
            DBLoadState.State.Running -> { logger.dd { startInitialLoaderRunningMessage() }; return }
            DBLoadState.State.Preparing -> { logger.dd { startInitialLoaderScheduledMessage() }; return }
            else -> Unit
        }

        // 未ログインならローダーを起動しない
        if (! accountProvider.isAlreadyLogin) { logger.dd { startInitialLoaderUnauthenticatedMessage() }; return }

        // The short path waits only 10 ms and leaves dbLoadState as it is before calling
        // startInitialLoader.
        if (alwaysDoLaunch) {
            logger.dd { startInitialLoaderCurrentFragmentMessage() }
            viewModelScope.launch {
                delay(10)
                startInitialLoader()
            }
            return
        }

        // 遅延してからDBローダーを開始する
        dbLoadState.setPreparing()
        logger.dd { startInitialLoaderDeferredMessage() }
        viewModelScope.launch { delay(300); startInitialLoader() }
    }

    abstract fun refresh()
    open fun clearItems() {}
    /**
     * By default a forced reload is just refresh; subclasses with supportsForceReload may override
     * it.
     */
    open fun forceReload() { refresh() }

    abstract fun tabChangedLogic()

    /**
     * 表示中のスクロール位置を保存する
     */
    open fun saveScrollInfo() {
        // DB読み込み中はスクロール位置が正確ではないので保存をスキップ
        if (dbLoadState.state != DBLoadState.State.Done) {
            logger.ww("dbLoadState[$dbLoadState] is not Done: DBロード中なのでスクロール位置を保存しない")
            return
        }

        // The position is read once so that every later check and save attempt uses the same
        // value.
        val scrollPosition = scrollPositionFromScreen.value

        // While a scroll request has not been answered, the reported position may still be the old
        // one.
        if (isScrollPositionToScreenUpdating) {
            logger.dd { scrollPositionFromScreenNotReflectedMessage(scrollPosition) }
            return
        }

        if (shouldRestoreScrollPosition) {
            logger.dd { "スクロール位置復元中なので保存をスキップ" }
            return
        }

        // Example: with 20 items, a position of 0 reported 200 ms after the last scroll request is
        // not saved, while one 800 ms after is; with 0 items this check is skipped and the save
        // attempts find no item.
        if (scrollPosition == 0 && itemCount > 0) {
            // スクロール位置が0（最上位）の場合、初期位置復元処理中の可能性
            val timeSinceLastUpdate = Clock.System.now().toEpochMilliseconds() - _lastScrollPositionUpdateTime
            if (timeSinceLastUpdate < 500) { // 500ms以内なら初期位置復元処理中とみなす
                logger.dd { "初期位置復帰中の可能性があるので保存をスキップ(経過時間: ${timeSinceLastUpdate}ms)" }
                return
            }
        }

        // 保存できなければ前後の位置で試す
        if (tryToSaveScrollInfo(scrollPosition)) return
        // If the current index has no key, the next and then the previous index are tried; at
        // position 0 the last attempt is index -1, which finds no item, and nothing is saved when
        // all three fail.
        if (tryToSaveScrollInfo(scrollPosition + 1)) return
        if (tryToSaveScrollInfo(scrollPosition - 1)) return
    }

    /**
     * The item may be null when the index is out of range, and the subclass decides whether null
     * yields a key; the index passed in, not the original position, is saved alongside the key.
     */
    private fun tryToSaveScrollInfo(scrollPosition: Int): Boolean {
        val status = listItems.getOrNull(scrollPosition)
        val statusDid = getSaveKeyDidFromListData(status)
        if (statusDid == null) {
            val type = status?.type?.toString() ?: "null"
            logger.ww("did is null: type[$type], scrollPosition[$scrollPosition]")
            return false
        }

        logger.dd { tryToSaveScrollInfoMessage(scrollPosition, statusDid) }
        LazyColumnScrollInfoUseCase(pagerFragmentViewModel).saveScrollInfo(statusDid, scrollPosition)
        return true
    }

    /**
     * Looks one position ahead through getItemOrNull; past the end the type is null, which matches
     * none of the given types, so the result is false.
     */
    fun isNextPositionStatus(position: Int, vararg statusTypes: ListData.Type): Boolean {
        val nextItem = getItemOrNull(position + 1)
        val nextItemType: ListData.Type? = nextItem?.type

        val result = statusTypes.contains(nextItemType)
        logger.dd { "position[$position], size[${itemCount}], statusType[${statusTypes}], nextItemType[${nextItemType}]" }
        return result
    }

    /**
     * 自動リロード
     *
     * 条件:
     * ・現在のタブが自動リロード対象
     * ・DBロード中でない
     * ・先頭項目が表示されている
     * ・自動リロード間隔が経過していた場合
     *   自動リロードを予約する
     */
    private fun doAutoReloadIfPassedIntervalSec() {
        // Guards run in order: pane type, DB load, top of list, then
        // pagerFragmentViewModel.shouldAutoReload; the first that fails ends the check without
        // reloading.
        logger.dd { doAutoReloadStartMessage() }

        // 自動リロード対象以外なら何もしない
        if (! pagerFragmentViewModel.paneType.isAutoReloadSupportedType) {
            logger.dd { doAutoReloadOutOfTargetMessage() }
            return
        }

        if (dbLoadState.isRunningOrPreparing) {
            // DBロード中なのでオートリロードキャンセル
            logger.dd { doAutoReloadLoadingMessage() }
            return
        }

        // 先頭項目が表示されていない場合は何もしない
        if (scrollPositionFromScreen.value != 0) {
            logger.dd { doAutoReloadFirstItemMessage() }
            return
        }

        if (! pagerFragmentViewModel.shouldAutoReload()) {
            return
        }

        // 自動リロードを予約する
        logger.dd { doAutoReloadReservedMessage() }
        reserveAutoReload()
    }

    /**
     * refresh is not a suspend function, so launching only defers the call until the coroutine
     * runs on viewModelScope.
     */
    private fun reserveAutoReload() {
        viewModelScope.launch {
            this@TabContentViewModel.refresh()
        }
    }

    private fun scrollToTop() {
        logger.dd { scrollToTopMessage() }
        // Goes through the normal scroll request, so the in-flight flag and timestamp are set as
        // for any other scroll.
        updateScrollPositionToScreen(0)
    }

    suspend fun shiftDownLittle() {
        _shiftDownLittleEvent.emit(UnitEvent())
    }

    private fun scrollToBottom() {
        logger.dd { scrollToBottomMessage() }
        // The target is the last index; an empty list gives -1 and no request is sent.
        val itemCount = this.itemCount - 1
        if (itemCount >= 0) {
            updateScrollPositionToScreen(itemCount)
        } else {
            logger.ww("アイテムがないのでスクロール位置を更新しない")
        }
    }

    fun scrollDown() {
        val currentPosition = scrollPositionFromScreen.value
        val newPosition = currentPosition + 1
        logger.dd { "scrollDown: $currentPosition -> $newPosition, itemCount[" + itemCount + "]" }
        // 現在位置の次の位置にスクロール
        if (newPosition < itemCount) {
            updateScrollPositionToScreen(newPosition)
        }
    }

    fun scrollUp() {
        val currentPosition = scrollPositionFromScreen.value
        val newPosition = currentPosition - 1
        logger.dd { "scrollUp: $currentPosition -> $newPosition, itemCount[" + itemCount + "]" }
        // 現在位置の前の位置にスクロール
        if (newPosition >= 0) {
            updateScrollPositionToScreen(newPosition)
        }
    }

    /**
     * 実際のタブ変更処理を行う。
     */
    fun actualTabChangedLogic() {
        // Without a network connection neither the DB checks nor auto reload run.
        if (!NetworkUtil.isNetworkAvailable()) {
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }

        val paneInfo = pagerFragmentViewModel.paneInfo
        logger.dd { actualTabChangedLogicStateMessage(paneInfo) }

        // A DB-backed tab whose mLastLoadedTime is still 0 or less returns early while its loader
        // is running or preparing; an empty list only adds a log line and falls through to the
        // auto reload check.
        if (paneInfo.isDBStorableType && pagerFragmentViewModel.mLastLoadedTime <= 0) {
            // DB保存タブで未ロードの場合

            if (dbLoadState.isRunningOrPreparing) {
                // 読み込み中なので終了
                logger.dd { actualTabChangedNotLoadingMessage() }
                return
            }

            if (itemCount == 0) {
                logger.dd { actualTabChangedReloadMessage() }
            }
        }

        doAutoReloadIfPassedIntervalSec()
    }

    /**
     * Clears pagerLoading on the items in place and calls redraw once, only when at least one item
     * was changed.
     */
    fun setAllPagerObjectsNotLoading() {
        var modified = false
        this.listItems.forEachIndexed { index, model ->
            if (model.pagerLoading) {
                logger.dd { "ページャを元に戻す: index[$index]" }
                model.pagerLoading = false
                modified = true
            }
        }
        if (modified) redraw()
    }

    suspend fun shiftUpLittle() {
        _shiftUpLittleEvent.emit(UnitEvent())
    }

    fun startDeletableTabRecordsChecker() {
        val lastId = lastItemLongDataId
        // The id may be null when the list is empty or its last three ids are all "-1".
        pagerFragmentViewModel.startDeletableTabRecordsChecker(lastId)
    }

    /**
     * Default hooks do nothing; indexOfFirst reports -1 for any predicate until a subclass
     * overrides it.
     */
    open fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> = emptyList()
    open fun deleteStatus(statusId: String, statusType: ListData.Type) {}
    open fun replaceItems(statuses: List<ListData>) {}
    open fun replaceItemAt(index: Int, statusOverwriteFunc: (ListData) -> ListData) {}

    open fun getItemOrNull(n: Int): ListData? = listItems.getOrNull(n)
    open fun indexOfFirst(pred: (ListData) -> Boolean): Int = -1

    // ──────────────────────────────────────────────────────
    //   ネットワーク処理
    // ──────────────────────────────────────────────────────

    suspend fun <T> withRefreshing(showRefreshing: Boolean = true, block: suspend () -> T): T? {
        // The block runs inside toolbarLoading; cancellation is rethrown, any other Exception is
        // logged, passed to handleException and turned into null, and the refreshing flag is
        // cleared only if this call set it.
        if (showRefreshing) {
            _isRefreshing.value = true
        }
        try {
            return pagerFragmentViewModel.toolbarLoading { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return null
        } finally {
            if (showRefreshing) {
                _isRefreshing.value = false
            }
        }
    }

    /**
     * Unlike withRefreshing, this leaves isRefreshing alone and also catches Errors, turning every
     * non-cancellation failure into null after handleException.
     */
    suspend fun <T> withNetworkActioning(block: suspend () -> T): T? {
        return try {
            pagerFragmentViewModel.toolbarLoading { block() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            null
        }
    }

    /**
     * Failures raised by the block are logged and passed to handleException instead of reaching
     * the caller.
     */
    suspend fun networkLoadingWithPagerClearOrError(block: suspend () -> Unit) {
        try {
            networkLoadingWithPagerClearOrThrow { block() }
        } catch (e: CancellationException) {
            logger.ww("cancellation detected", e)
        } catch (e: Throwable) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
        }
    }

    /**
     * No opt-out for the indicator, and failures reach the caller, unlike withRefreshing.
     */
    suspend fun <T> networkLoadingWithPagerClearOrThrow(block: suspend () -> T): T {
        try {
            // Like withRefreshing, this sets the refreshing indicator and clears it in finally,
            // where it also resets pager items, whatever the outcome.
            _isRefreshing.value = true
            return pagerFragmentViewModel.toolbarLoading { block() }
        } finally {
            _isRefreshing.value = false
            setAllPagerObjectsNotLoading()
        }
    }

    // ──────────────────────────────────────────────────────
    //   UI 部品: 自動リロードの読み込み中表示
    // ──────────────────────────────────────────────────────

    internal val _isRefreshing = MutableStateFlow(false)
    /**
     * Read-only view of the indicator; writers are withRefreshing,
     * networkLoadingWithPagerClearOrThrow and the two methods below.
     */
    val isRefreshing: StateFlow<Boolean> = _isRefreshing.asStateFlow()

    val scrollPosChooserPresenter: ScrollPosChooserPresenter by lazy { ScrollPosChooserPresenter() }

    /**
     * A MutableStateFlow emit never suspends, so this has the same effect as assigning the value.
     */
    suspend fun startRefreshing() {
        _isRefreshing.emit(true)
    }

    suspend fun stopRefreshing() {
        _isRefreshing.emit(false)
    }

    // ──────────────────────────────────────────────────────
    //   UI 部品: 現在のタブに対するイベント処理
    // ──────────────────────────────────────────────────────

    fun handleCurrentTabEvent(currentTabEvent: MainViewModel.CurrentTabEvent) {
        // The tab-reload event and a RELOAD click both call refresh; the when lists every
        // BottomToolbarFunction, so a new constant has to be placed in both branches here.
        when (currentTabEvent) {
            MainViewModel.CurrentTabEvent.ReloadTab ->
                refresh()
            is MainViewModel.CurrentTabEvent.BottomToolbarButtonClicked -> {
                when (currentTabEvent.buttonFunction) {
                    BottomToolbarFunction.RELOAD -> refresh()
                    BottomToolbarFunction.SCROLL_TO_TOP -> scrollToTop()
                    BottomToolbarFunction.SCROLL_TO_BOTTOM -> scrollToBottom()
                    BottomToolbarFunction.NONE -> Unit // 何もしない
                    BottomToolbarFunction.IMAGE_ONLY,
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.CROSS_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.REPLY,
                    BottomToolbarFunction.TREND,
                    BottomToolbarFunction.LISTS,
                    BottomToolbarFunction.NOTIFICATION,
                    BottomToolbarFunction.MESSAGE,
                    BottomToolbarFunction.JUMP_TO_TAB1,
                    BottomToolbarFunction.JUMP_TO_TAB2,
                    BottomToolbarFunction.JUMP_TO_TAB3,
                        -> Unit // 何もしない
                }
            }
            is MainViewModel.CurrentTabEvent.BottomToolbarButtonLongClicked -> {
                when (currentTabEvent.buttonFunction) {
                    // Long presses swap directions: holding the scroll-to-bottom button scrolls to
                    // the top and the reverse.
                    BottomToolbarFunction.SCROLL_TO_BOTTOM -> scrollToTop()
                    BottomToolbarFunction.SCROLL_TO_TOP -> scrollToBottom()
                    BottomToolbarFunction.NONE -> Unit // 長押しは何もしない
                    // The force reload event is only sent when pagerFragmentViewModel is a
                    // CmpPagerFragmentViewModel; otherwise the long press does nothing.
                    BottomToolbarFunction.RELOAD -> {
                        (pagerFragmentViewModel as? CmpPagerFragmentViewModel)
                            ?.emitDoForceReloadEvent()
                    }
                    BottomToolbarFunction.IMAGE_ONLY,
                    BottomToolbarFunction.NEW_POST,
                    BottomToolbarFunction.CROSS_POST,
                    BottomToolbarFunction.SEARCH,
                    BottomToolbarFunction.HOME,
                    BottomToolbarFunction.REPLY,
                    BottomToolbarFunction.TREND,
                    BottomToolbarFunction.LISTS,
                    BottomToolbarFunction.NOTIFICATION,
                    BottomToolbarFunction.MESSAGE,
                    BottomToolbarFunction.JUMP_TO_TAB1,
                    BottomToolbarFunction.JUMP_TO_TAB2,
                    BottomToolbarFunction.JUMP_TO_TAB3,
                        -> Unit // 何もしない
                }
            }
        }
    }

    open val searchTextForPublish: String?
        get() = null

    /**
     * Compares the main view model's current tab index with this tab's page through
     * pagerFragmentViewModel.
     */
    fun isCurrentFragment(): Boolean {
        val page = mainActivityViewModel.currentTabIndex
        return pagerFragmentViewModel.isCurrentFragment(page)
    }

    /**
     * These builders read dbLoadState and other state when called, so a message shows the state at
     * the moment it is logged.
     */
    private fun actualTabChangedLogicStateMessage(paneInfo: PaneInfo): String {
        return "isDBStorableType[${paneInfo.isDBStorableType}]" +
            ", mLastLoadedTime[${pagerFragmentViewModel.mLastLoadedTime}]" +
            ", dbLoadState[$dbLoadState]"
    }

    private fun actualTabChangedNotLoadingMessage(): String {
        return "DBロード中なので終了, dbLoadState[$dbLoadState]"
    }

    private fun actualTabChangedReloadMessage(): String {
        return "DBロード中にホームボタン押下でバックグラウンドに移動していたパターンっぽい -> 自動ロードする, dbLoadState[$dbLoadState]"
    }

    private fun startInitialLoaderLoadedMessage(): String = "DBロード済みなのでロードキャンセル"
    private fun startInitialLoaderRunningMessage(): String = "DBロード中なのでロードキャンセル"
    private fun startInitialLoaderScheduledMessage(): String = "DBロード予約中なのでロードキャンセル"
    private fun startInitialLoaderUnauthenticatedMessage(): String = "未認証なのでDBロードしない"
    private fun startInitialLoaderCurrentFragmentMessage(): String = "CurrentFragmentなので遅延少なめでDBローダー開始"
    private fun startInitialLoaderDeferredMessage(): String = "CurrentFragmentではないので遅延する: preparing doStartInitialDBLoader"
    private fun doAutoReloadOutOfTargetMessage(): String = "オートリロード対象外[" + pagerFragmentViewModel.paneInfo.type + "]"
    private fun doAutoReloadLoadingMessage(): String =
        "DBLoad中なのでオートリロードキャンセル(1), dbLoadState[$dbLoadState]"
    private fun doAutoReloadFirstItemMessage(): String = "先頭項目が表示されていないのでオートリロードキャンセル"
    private fun doAutoReloadReservedMessage(): String = "オートリロード予約"
    private fun doAutoReloadStartMessage(): String = "start"

    private fun scrollToTopMessage(): String = "scrollToTop: itemCount[" + itemCount + "]"

    private fun scrollToBottomMessage(): String = "scrollToBottom: itemCount[$itemCount]"

    private fun scrollPositionFromScreenNotReflectedMessage(scrollPosition: Int): String {
        return "スクロール位置が" +
            "まだ反映されていないのでスクロール位置を保存しない(${scrollPosition})"
    }

    private fun tryToSaveScrollInfoMessage(scrollPosition: Int, statusDid: String?): String {
        return "did[$statusDid], scrollPosition[$scrollPosition]"
    }
}
