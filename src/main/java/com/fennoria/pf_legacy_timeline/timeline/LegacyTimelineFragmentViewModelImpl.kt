/*
 * Holds the state of one timeline tab and decides when that tab reloads. The status list, the
 * loaded-id set and the list operator are not stored here; every access reads them through the
 * SharedTimelineFragmentViewModel passed to onCreate. Scroll position and the disableRetweets flag
 * live in a SavedStateHandle, so initializeSavedStateHandle must run before those are read.
 * onCreate must run before anything that touches the pager, main-activity or shared view models,
 * because all three are lateinit. List changes reach the fragment through SingleLiveEvent fields.
 * When a tab is selected, tabChangedLogic chooses one of three paths, with delayed retries: show
 * the search keyboard, start the first DB load, or schedule an auto reload.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import com.fennoria.common.LastRequestDelegate
import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.C
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.util.NetworkUtil
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TranslatedText
import com.fennoria.emoji_api.MisskeyEmojiImageSizeRepository
import com.fennoria.pf_api.LegacyTimelineFragmentViewModel
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.SharedTimelineFragmentViewModel
import com.fennoria.pf_core.StatusListOperationDelegate
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_legacy_timeline.usecase.FirstRTOnlyModeDelegate
import com.fennoria.ui_core.MainActivityViewModelImpl
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.math.max
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class LegacyTimelineFragmentViewModelImpl : TabContentViewModel(),
        TimelineViewModel, LegacyTimelineFragmentViewModel {
    private val application: Application by inject()

    // 絵文字
    private val misskeyEmojiImageSizeRepository: MisskeyEmojiImageSizeRepository by inject()
    /**
     * Stays null until the server emoji loader finishes. Any non-null value, even an empty map,
     * stops later calls from loading again.
     */
    override var misskeyCachedEmojiMap: Map<String, lw.k_2>? = null

    /**
     * The logger is passed as a parameter when the provider is resolved. Because the logger comes
     * from pagerFragmentViewModel, resolving this before onCreate fails.
     */
    private val serviceFunctionProvider: ServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    /**
     * Lazy, so pagerFragmentViewModel is read only on first use. Reading it before onCreate
     * throws, because that property is lateinit.
     */
    override val logger: MyLogger by lazy {
        pagerFragmentViewModel.logger
    }

    /**
     * Backed by the SavedStateHandle key "disableRetweets", so its value is kept through
     * saved-state restoration. It needs initializeSavedStateHandle to have run first.
     */
    val disableRetweets: MutableLiveData<Boolean> by lazy {
        handle.getLiveData<Boolean>("disableRetweets")
    }

    lateinit var sharedTimelineFragmentViewModel: SharedTimelineFragmentViewModel
        private set

    override fun getStatusList(index: Int): ListData? {
        return mStatusList.getOrNull(index)
    }

    /**
     * Scans the shared list once and returns the first item with a matching id, or null if none
     * matches. If ids repeat, only the earliest one is found.
     */
    override fun findListData(id: String): ListData? {
        sharedTimelineFragmentViewModel.mStatusList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return null
    }

    override fun getListItems(): List<ListData> {
        return sharedTimelineFragmentViewModel.mStatusList
    }

    override fun getSaveKeyDidFromListData(item: ListData?): String? {
        return item?.key
    }

    /**
     * This and the next two getters read the shared view model on every access, so they always
     * reflect its current contents.
     */
    val mLoadedIdSet: HashSet<String>
        get() = sharedTimelineFragmentViewModel.mLoadedIdSet

    val mStatusList: LinkedList<ListData>
        get() = sharedTimelineFragmentViewModel.mStatusList

    val statusListOperator: StatusListOperationDelegate
        get() = sharedTimelineFragmentViewModel.statusListOperator

    // デバッグテキスト用
    val logDumpText: String
        get() {
            // Subtracts C.sStartedAt from the current epoch time in milliseconds, matching the
            // "ms" label in the text.
            val sinceAppStart = Clock.System.now().toEpochMilliseconds() - C.sStartedAt
            val statusListSize = statusListSize
            val mLastDid = mLastRecyclerViewDataId
            val dbState = dbLoadState
            return "[${sinceAppStart}ms] mStatusList[${statusListSize}], mLastDid[${mLastDid}], dbLoadState[${dbState}]"
        }

    override lateinit var pagerFragmentViewModel: AndroidPagerFragmentViewModel
        private set

    override lateinit var mainActivityViewModel: MainActivityViewModelImpl
        private set

    fun getContext(): Context {
        return application
    }

    override val supportsForceReload: Boolean = true

    // 補完レンダリング用 Dummy Spacer Size
    override var dummySpacerRatio: Double = 1.0

    /**
     * Reset to the current time by startEmojiAnimation, which the no-argument
     * notifyListDataChanged calls on every full refresh.
     */
    var mLastScrolledOrTabActivatedTime: Long = 0L // 最終スクロール or タブ移動時刻

    //////////////////////// ViewModel 関連ここから /////////////////////////
    private lateinit var handle: SavedStateHandle
    /**
     * Must be called before disableRetweets or either scroll-position LiveData is first read,
     * since those lazily read this lateinit handle.
     */
    fun initializeSavedStateHandle(handle: SavedStateHandle) {
        this.handle = handle
    }

    /**
     * Stored under "LastRecyclerViewDataId" as a plain String. mLastRecyclerViewDataId wraps it in
     * a DataId when it is read.
     */
    private val mLastRecyclerViewDataIdLD: MutableLiveData<String> by lazy {
        handle.getLiveData<String>("LastRecyclerViewDataId")
    }
    private val mLastRecyclerViewYLD: MutableLiveData<Int> by lazy {
        handle.getLiveData<Int>("LastRecyclerViewY")
    }
    //////////////////////// ViewModel 関連ここまで /////////////////////////

    private val firstRTOnlyModeDelegate by lazy {
        FirstRTOnlyModeDelegate(this)
    }

    /**
     * These three translation caches are keyed by Long and created on first use. Their contents
     * last as long as this view model.
     */
    override val translatedTextByMLKitMap by lazy {
        HashMap<Long, TranslatedText>()
    }

    override val translatedTextByGoogleCloudMap by lazy {
        HashMap<Long, TranslatedText>()
    }

    override val translatedTextByDeepLMap by lazy {
        HashMap<Long, TranslatedText>()
    }

    val reloadEvent = SingleLiveEvent<Unit>()

    // データ更新イベント
    val listDataChanged = SingleLiveEvent<Int>()

    // データ更新イベント
    val listUpdatedIndexes = SingleLiveEvent<ArrayList<Int>>()

    // メディアのみモード
    val mediaOnlyModeUpdated = SingleLiveEvent<Unit>()

    override val lastRequestDelegate: LastRequestDelegate by lazy {
        // Resolved once from the pane's service type. The !! makes the first access throw if the
        // provider returns no delegate for that service.
        serviceFunctionProvider.getServiceLastRequestDelegate(pagerFragmentViewModel.paneType.serviceType)!!
    }

    override var mMediaOnlyMode: Boolean = false // タイムライン メディアのみモード

    override val mShowFirstRTOnlyMode: Boolean
        get() = firstRTOnlyModeDelegate.mShowFirstRTOnlyMode

    /**
     * Set by stopAnimationSomeSeconds to the current epoch millis.
     */
    var mLastTimelineNotifiedToStopAnimationAt: Long = 0L

    override val itemCount: Int
        get() = mStatusList.size

    override fun getItemOrNull(position: Int): ListData? {
        return mStatusList.getOrNull(position)
    }

    /**
     * Walks the list once and returns the index of the first match, or -1 when nothing matches.
     */
    override fun indexOfFirst(predicate: (ListData) -> Boolean): Int {
        mStatusList.forEachIndexed { index, listData ->
            if (predicate(listData)) return index
        }
        return -1
    }

    /**
     * Copies the old item's indentLevel onto the replacement, so a replacer that builds a fresh
     * ListData does not lose nesting. The position must be in range, or the list access throws.
     */
    override fun replaceItemAt(position: Int, replacer: (ListData) -> ListData) {
        val oldItem = mStatusList[position]
        val newItem = replacer(oldItem)
        newItem.indentLevel = oldItem.indentLevel
        mStatusList[position] = newItem
    }

    /**
     * super.replaceItems runs first. The shared list is then cleared and refilled through
     * statusListOperator, so it ends up holding exactly the given items, in their order.
     */
    override fun replaceItems(items: List<ListData>) {
        super.replaceItems(items)
        statusListOperator.clear()
        statusListOperator.addAll(items)
    }

    override fun getLastItemLongDataId(): String? {
        // Looks at no more than the last three items, starting from the end. A size of 5 checks i
        // = 4, 3, 2; a size of 1 checks only i = 0; an empty list checks nothing and returns null.
        for (i in mStatusList.size - 1 downTo max(mStatusList.size - 3, 0)) {
            val item = mStatusList[i]
            val itemId = item.id
            // Items whose id is "-1" are dummies and are skipped. If every checked item is a
            // dummy, the method returns null.
            if (itemId == "-1") {
                // skip dummy item
                continue
            }
            if (pagerFragmentViewModel.getPaneType().serviceType.isMisskey()) {
                // For Misskey panes, the string id is converted to a long id and returned as its
                // decimal string. For other services the id is returned unchanged.
                return MisskeyIdConverter(logger).misskeyIdToLongId(itemId).toString() // Misskeyのidは文字列だから long id 文字列に変換する
            }
            return itemId
        }
        return null
    }

    override fun notifyListDataChanged() {
        MyLog.dd("do notify from " + MyLog.callerMethodName)
        // call() posts the event without an index, meaning a full refresh, and also restarts the
        // emoji animation clock. The indexed overload below posts only the index.
        listDataChanged.call()
        startEmojiAnimation()
    }

    override fun notifyListDataChanged(index: Int) {
        MyLog.dd("do notify [" + index + "] from " + MyLog.callerMethodName)
        listDataChanged.value = index
    }

    /**
     * Marks only Unread TW_STATUS, MST_STATUS and MKY_NOTE items as Read. Their indexes are
     * collected so that only those rows re-render, and no event is posted when nothing changed.
     */
    fun setAllStatusRead() {
        val indexes = ArrayList<Int>()
        mStatusList.forEachIndexed { index, listData ->
            when (listData.type) {
                ListData.Type.TW_STATUS,
                ListData.Type.MST_STATUS,
                ListData.Type.MKY_NOTE -> {
                    if (listData.readStatus == ListData.ReadStatus.Unread) {
                        listData.readStatus = ListData.ReadStatus.Read
                        indexes.add(index)
                    }
                }
                else -> {
                    // ignore
                }
            }
        }

        if (indexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(indexes)
        }
    }

    /**
     * Clears pagerLoading on every item of targetType that still shows it as loading. All changed
     * rows are posted in one event, and nothing is posted when no item changed.
     */
    override fun setAllPagerObjectsNotLoading(targetType: ListData.Type) {
        val indexes = ArrayList<Int>()
        mStatusList.forEachIndexed { index, listData ->
            if (listData.type == targetType) {
                if (listData.pagerLoading) {
                    logger.dd { "ページャを元に戻す: index[$index]" }
                    listData.pagerLoading = false
                    indexes.add(index)
                }
            }
        }

        if (indexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(indexes)
        }
    }

    override fun notifyListDataChangedWithComplementaryRendering(positions: ArrayList<Int>?) {
        listUpdatedIndexes.value = positions
    }

    /**
     * Sets the three lateinit references that most other members depend on. First-RT-only mode is
     * loaded only for pane types that support it.
     */
    fun onCreate(
        pagerFragmentViewModel: AndroidPagerFragmentViewModel,
        mainActivityViewModel: MainActivityViewModelImpl,
        sharedTimelineFragmentViewModel: SharedTimelineFragmentViewModel
    ) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
        this.mainActivityViewModel = mainActivityViewModel
        this.sharedTimelineFragmentViewModel = sharedTimelineFragmentViewModel

        // 1回のみRTモードの有効化
        if (pagerFragmentViewModel.paneType.isFirstRTOnlyModeAvailable) {
            firstRTOnlyModeDelegate.loadFirstRTOnlyMode()
        }
    }

    override fun redraw() {
        super.redraw()
        // Runs the base redraw first, then a full list notification, which also restarts the emoji
        // animation clock.
        notifyListDataChanged()
    }

    override fun refresh() {
        withFragment { it.doReload() }
    }

    fun launchMisskeyServerEmojisAndSizesLoaderIfNeed() {
        launchMisskeyServerEmojisLoaderIfNeed()
        launchMisskeyEmojiSizesLoaderIfNeed()
    }

    private fun launchMisskeyServerEmojisLoaderIfNeed() {
        // Once a map exists, the server emoji set is not fetched again for this view model.
        if (misskeyCachedEmojiMap != null) {
            logger.dd { "絵文字ロード済み[${misskeyCachedEmojiMap?.size}]" }
            return
        }
        // The emoji load runs on Dispatchers.Default. The list notification switches back to
        // Dispatchers.Main before the event is posted.
        viewModelScope.launch(Dispatchers.Default) {
            val repository = MkyEmojisRepository(logger, pagerFragmentViewModel.tabAccountInstanceName)
            misskeyCachedEmojiMap = repository.loadEmojisAsMap()

            withContext(Dispatchers.Main) {
                notifyListDataChanged()
            }
        }
    }

    private fun launchMisskeyEmojiSizesLoaderIfNeed() {
        // Unlike the server emoji loader, this one has no guard and starts on every call. It
        // notifies the list only when loadAsync reports that sizes were updated.
        viewModelScope.launch(Dispatchers.Default) {
            val repository = misskeyEmojiImageSizeRepository
            val updated = repository.loadAsync()
            if (updated) {
                withContext(Dispatchers.Main) {
                    notifyListDataChanged()
                }
            }
        }
    }

    override fun startEmojiAnimation() {
        // 絵文字アニメ開始時刻更新
        mLastScrolledOrTabActivatedTime = Clock.System.now().toEpochMilliseconds()
    }

    /**
     * Only logs the current state; nothing is loaded here.
     */
    override fun startInitialLoader() {
        logger.dd { "startInitialLoader: $logDumpText" }
    }

    fun saveToDatabaseForReplaceActionWithRowType(jsonMap: Map<String, String>, rowType: RowType) {
        pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, rowType)
    }

    /**
     * Null when no position has been saved yet.
     */
    val mLastRecyclerViewDataId: DataId?
        get() = mLastRecyclerViewDataIdLD.value?.let { DataId(it) }

    /**
     * Falls back to 0 when no offset has been saved.
     */
    val mLastRecyclerViewY: Int
        get() = mLastRecyclerViewYLD.value ?: 0

    /**
     * Writes both values into the saved state, so a restored view model can return to the same
     * item and offset.
     */
    fun setLastRecyclerViewPos(dataId: String, y: Int) {
        mLastRecyclerViewDataIdLD.value = dataId
        mLastRecyclerViewYLD.value = y
    }

    /**
     * Acts only when the current fragment is a LegacyTimelineFragment. Any other fragment type is
     * logged as a warning and ignored.
     */
    override fun tabChangedLogic() {
        withFragment { f ->
            if (f is LegacyTimelineFragment) {
                tabChangedLogic(f)
            } else {
                logger.ww("tabChangedLogic: Invalid Fragment: " + f.javaClass.name)
            }
        }
    }

    /**
     * タブが選択された時の処理
     */
    fun tabChangedLogic(f: LegacyTimelineFragment) {
        // A search tab with an empty search box never auto reloads. Instead, after 200 ms the box
        // takes focus, and the keyboard opens only if the preference
        // "showSoftKeyboardActivatedPlainSearchTab" is true, which is its default.
        if (f.isSearchAndEmptyEdit()) {
            logger.dd { "検索文字未入力なのでキーボードを表示する" }
            // キーボードを上げる
            viewModelScope.launch {
                delay(200)
                logger.dd { "requestFocus" }
                val searchEditText = f.binding.searchEdit
                searchEditText.requestFocus()

                val showKeyboard = PrefUtil2.current.getBoolean("showSoftKeyboardActivatedPlainSearchTab", true)
                if (showKeyboard) {
                    logger.dd { "showSoftInput" }
                    SoftKeyboardUtil.showSoftKeyboard(f.activity, searchEditText)
                }
            }
        } else {
            // The retry chain starts at count 0.
            tabChangedLogicIn(0, f)
        }
    }

    // タブが切り替わった時のリトライあり処理
    @SuppressLint("MissingPermission")
    private fun tabChangedLogicIn(retry: Int, fragment: LegacyTimelineFragment) {
        // While the fragment delegate reports that a retry is needed, each call reschedules itself
        // 200 ms later with retry + 1. Calls 0 through 6 do real checks, and call 7 returns at
        // once, so the chain stops after seven 200 ms waits (about 1.4 s) with no further action.
        logger.dd { "start: retry(${retry}), mStatusList[${statusListSize}], elapsedSecSinceLastLoaded[${pagerFragmentViewModel.elapsedSecSinceLastLoaded}]" }

        // リトライ上限判定
        if (retry >= 7) {
            logger.dd { "リトライ回数超過[${retry}]" }
            return
        }

        // ネットワーク判定
        if (!NetworkUtil.isNetworkAvailable()) {
            // No retry is scheduled here, so the tab stays as it is until it is selected again.
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }

        // 必要ならリトライ
        if (fragment.sharedTimelineFragmentDelegate.isNeedRetry()) {
            // Waits so the fragment has time to reach a state where no retry is needed before the
            // checks run again.
            viewModelScope.launch {
                delay(200)
                tabChangedLogicIn(retry + 1, fragment)
            }
            return
        }

        // TW_SEARCH panes never reach the first DB load below. Of those panes, only pinned search
        // tabs auto reload.
        if (fragment.getPaneType() == PaneType.TW_SEARCH) {
            // 固定された検索タブの場合だけオートリロードする
            if (fragment.isPinnedSearchTab()) {
                val searchName = pagerFragmentViewModel.getPaneInfo().param.searchName
                logger.dd { "検索用オートリロード [${searchName}][${statusListSize}]" }
                doAutoReloadIfPassedIntervalSec(fragment)
            } else {
                logger.dd { "検索用オートリロードしない" }
            }
            return
        }
        // DB初回ロード
        if (fragment.sharedTimelineFragmentDelegate.startInitialDBLoaderIfNotLoadedYet {
                fragment.doStartInitialDBLoader()
            }) {
            // When startInitialDBLoaderIfNotLoadedYet returns true, the method ends here, so the
            // first DB load and an auto reload never start in the same pass.
            return
        }
        // 通常のオートリロード
        doAutoReloadIfPassedIntervalSec(fragment)
    }

    /**
     * Runs a chain of guards in order: pane type, the media view of a TW_USER_TWEET pane, a
     * running DB load, a missing SwipeRefreshLayout, the first non-muted item not being visible,
     * and finally shouldAutoReload. Any failing guard returns silently, and only when all pass is
     * a reload reserved.
     */
    fun doAutoReloadIfPassedIntervalSec(
        f: PagerFragmentImpl
    ) {
        logger.dd { "start" }

        // TP設定上の判定
        if (!pagerFragmentViewModel.paneType.isAutoReloadSupportedType) {
            logger.dd { "オートリロード対象外[${f.getPaneType()}]" }
            return
        }

        // ユーザープロフのメディアタブ判定
        if (pagerFragmentViewModel.paneType == PaneType.TW_USER_TWEET && mMediaOnlyMode) {
            logger.dd { "ユーザーツイートのメディアタブはオートリロード対象外[${f.getPaneType()}]" }
            return
        }

        // DBLoad中判定
        if (dbLoadState.isRunningOrPreparing()) {
            logger.dd { "DBLoad中なのでオートリロードキャンセル(1), dbLoadState[${dbLoadState}]" }
            return
        }

        // SwipeRefreshLayout判定
        if (f.mSwipeRefreshLayout == null) {
            logger.dd { "ListView構築前なのでオートリロードキャンセル(1)" }
            return
        }

        // 先頭のミュートではない項目を表示中かどうか判定
        if (!f.mRecyclerViewPresenter.isFirstNonMutedItemVisible(statusListSize)) {
            logger.dd { "先頭の非ミュート項目が表示されていないのでオートリロードキャンセル" }
            return
        }

        // ファイナル判定
        if (!pagerFragmentViewModel.shouldAutoReload()) {
            return
        }
        logger.dd { "オートリロード予約" }
        reserveAutoReload(f)
    }

    // オートリロードを予約する
    private fun reserveAutoReload(f: PagerFragmentImpl) {
        // Checks again after a 300 ms wait, because the tab may have changed meanwhile. A running
        // request, a missing activity, a fragment that is no longer current, or the pager being
        // dragged each cancel the reload.
        viewModelScope.launch {
            delay(300)
            if (pagerFragmentViewModel.isCurrentJobRunning) {
                logger.dd { "通信中なのでキャンセル" }
                return@launch
            }
            val activity = f.fennoRiaActivity
                    ?: run { logger.dd { "TP is null" };return@launch }
            if (f.isCurrentFragment && !activity.viewModel.isViewPagerDragging) {
                logger.dd { "▼リロード開始" }
                f.doReload()
            } else {
                // Fragment移動済みのオートリロードはキャンセルする
                logger.dd { "タブ移動済みなのでリロードキャンセル[${f.mainActivityViewModel.getCurrentTab()}][${activity.viewModel.isViewPagerDragging}]" }
            }
        }
    }

    /**
     * Removes only the first item matching both type and id, and drops the id from mLoadedIdSet.
     * No list-change event is posted here.
     */
    override fun deleteStatus(id: String, listDataType: ListData.Type) {
        // IDはuniqueのはずなので、見つかったら削除して終了
        val index = mStatusList.indexOfFirst { v -> v.type == listDataType && v.id == id }
        if (index != -1) {
            mStatusList.removeAt(index)
            mLoadedIdSet.remove(id)
        }
    }

    override fun deleteStatusOf(predicate: (ListData) -> Boolean): List<String> {
        return statusListOperator.removeListData(predicate)
    }

    override fun toggleFirstRTOnlyMode() {
        firstRTOnlyModeDelegate.toggleFirstRTOnlyMode()
    }

    override fun toggleMediaOnlyMode() {
        // Flips the mode and fires mediaOnlyModeUpdated. While the mode is on, TW_USER_TWEET panes
        // skip auto reload.
        mMediaOnlyMode = !mMediaOnlyMode
        mediaOnlyModeUpdated.call()
    }

    override fun getDebugInfo(): String? {
        return "StatusList count: ${statusListSize}\n"
    }

    override val coroutineScope: CoroutineScope
        get() = viewModelScope

    override val statusListSize: Int
        get() = mStatusList.size

    override fun stopAnimationSomeSeconds() {
        // Records the current epoch millis as the time animations were last asked to stop.
        mLastTimelineNotifiedToStopAnimationAt = Clock.System.now().toEpochMilliseconds()
    }

}
