/*
 * Holds the per-tab state behind a legacy timeline page and decides when that tab should reload.
 * The status list and its loaded-id set belong to SharedTimelineFragmentViewModel; this class
 * reads and edits them in place and tells the UI through SingleLiveEvent streams (a full refresh,
 * one index, a set of indexes, or user ids). The last scroll position and the retweet switch live
 * in SavedStateHandle; the translation caches, emoji map and media-only flag are kept only in
 * memory. onCreate must run first, because it sets the two lateinit view models that the logger,
 * dbLoadState and the list accessors all read. On a tab change, tabChangedLogic either focuses an
 * empty search box or starts a retry chain that ends in the initial DB load or in
 * doAutoReloadIfPassedIntervalSec, which schedules reserveAutoReload.
 */
package com.fennoria.pf_legacy_timeline.timeline

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fennoria.common.util.PrefUtil
import com.fennoria.core.DBLoadState
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.domain.TranslatedText
import com.fennoria.emoji_api.MisskeyEmojiImageSizeRepository
import com.fennoria.pf_api.TimelineFragmentViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_core.SharedTimelineFragmentViewModel
import com.fennoria.pf_legacy_timeline.usecase.FirstRTOnlyModeDelegate
import com.fennoria.shared_core.AppStartInfo
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import com.fennoria.shared_core.util.NetworkUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SoftKeyboardUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import misskey4j.entity.Emoji
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Koin injects the emoji size repository on first use; the two view models below are supplied only
 * through onCreate.
 */
class TimelineFragmentViewModelImpl(
    application:Application,
    handle:SavedStateHandle,
) : AndroidViewModel(application),
    TimelineFragmentViewModel,
    KoinComponent {
    /**
     * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    override lateinit var pagerFragmentViewModel: PagerFragmentViewModelImpl
    lateinit var sharedTimelineFragmentViewModel: SharedTimelineFragmentViewModel

    private val misskeyEmojiImageSizeRepository by inject<MisskeyEmojiImageSizeRepository>()

    /**
     * Taken from pagerFragmentViewModel on first access, so it must not be touched before
     * onCreate.
     */
    val logger: MyLogger by lazy { pagerFragmentViewModel.logger }

    /**
     * Updated to the current time each time the no-argument notifyListDataChanged() runs.
     */
    var mLastScrolledOrTabActivatedTime: Long = 0

    // 通知ストップ用のスクロールアニメーションをしたことを通知した時刻
    var mLastTimelineNotifiedToStopAnimationAt: Long = 0

    /**
     * Not restored after process death, so it goes back to false.
     */
    override var mMediaOnlyMode = false // no SavedState

    /**
     * Backed by the saved-state key "disableRetweets"; its value is null until something writes
     * it.
     */
    var disableRetweets = handle.getLiveData<Boolean>("disableRetweets")// saved-state

    /**
     * Built on first use, which is onCreate when the pane type allows first-RT-only mode.
     */
    private val firstRTOnlyModeDelegate by lazy { FirstRTOnlyModeDelegate(this) }

    /**
     * Null means not loaded yet; the server emoji loader returns early when this is set, and it is
     * written from a Dispatchers.Default coroutine.
     */
    override var misskeyCachedEmojiMap: Map<String, Emoji>? = null // no SavedState

    // 最終ポジション
    private val mLastRecyclerViewDataIdLD = handle.getLiveData<String>("LastRecyclerViewDataId")// saved-state
    /**
     * Read through mLastRecyclerViewY, which turns a missing value into 0.
     */
    private val mLastRecyclerViewYLD = handle.getLiveData<Int>("LastRecyclerViewY") // 0:TOP   // saved-state
    var mLastUnreadItemIndex: Int = -1 // no SavedState

    /**
     * Lazy because it needs the logger of pagerFragmentViewModel, which exists only after
     * onCreate.
     */
    val dbLoadState by lazy { DBLoadState(pagerFragmentViewModel.logger) } // no SavedState

    /**
     * Translation caches keyed by Long, one per engine, created on first access and lost with the
     * ViewModel.
     */
    override val translatedTextByMLKitMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }
    override val translatedTextByGoogleCloudMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }
    override val translatedTextByDeepLMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }

    ///////////////////////////////////////////////////////////////////////////
    val reloadEvent = SingleLiveEvent<Unit>()
    /**
     * Carries one index via notifyListDataChanged(index), or fires with no value for a full
     * refresh.
     */
    val listDataChanged = SingleLiveEvent<Int>() // data POS を渡す
    /**
     * Indexes of rows to re-render without a full refresh.
     */
    val listUpdatedIndexes = SingleLiveEvent<ArrayList<Int>>()
    val updatedUserIds = SingleLiveEvent<List<String>>()
    val mediaOnlyModeUpdated = SingleLiveEvent<Unit>()
    ///////////////////////////////////////////////////////////////////////////

    override val statusListSize: Int get() = mStatusList.size

    /**
     * Out-of-range positions, including negatives, yield null instead of throwing.
     */
    override fun getStatusList(position: Int): ListData? = if (position in 0 until mStatusList.size) { mStatusList[position] } else { null }
    val mStatusList get() = sharedTimelineFragmentViewModel.mStatusList
    val mLoadedIdSet: HashSet<String> get() = sharedTimelineFragmentViewModel.mLoadedIdSet
    val statusListOperator get() = sharedTimelineFragmentViewModel.statusListOperator

    // 末尾3件のうち最後の有効なIDを返す(Misskeyの場合は数値IDに変換する)
    private fun getLastItemLongDataId(): String? {
        // Walks backward over at most the last three entries; size 5 checks 4, 3, 2, size 1 checks
        // only 0, and size 0 gives the empty range -1 downTo 0, so the method returns null.
        for (i in (statusListSize - 1) downTo kotlin.math.max(statusListSize - 3, 0)) {
            val did = mStatusList[i].id
            // Entries whose id is "-1" are skipped and the next earlier one is tried.
            if (did != "-1") {
                // Misskey ids are turned into a numeric long by MisskeyIdConverter before being
                // returned as a string; other services return the id as is.
                return if (pagerFragmentViewModel.paneType.serviceType.isMisskey) {
                    val misskeyIdConverter = MisskeyIdConverter(logger)
                    misskeyIdConverter.misskeyIdToLongId(did).toString()
                } else {
                    did
                }
            }
        }
        return null
    }

    private fun launchMisskeyEmojiSizesLoaderIfNeed() {
        // Works on Dispatchers.Default and notifies only when loadAsync reports true.
        viewModelScope.launch(Dispatchers.Default) {
            val loaded = misskeyEmojiImageSizeRepository.loadAsync()
            if (!loaded) return@launch
            // LiveData values must be set on the main thread, so the refresh switches to Main.
            withContext(Dispatchers.Main) {
                // キャッシュ読み込み完了後のリスト更新を通知
                notifyListDataChanged()
            }
        }
    }

    private fun launchMisskeyServerEmojisLoaderIfNeed() {
        val cachedEmojiMap = misskeyCachedEmojiMap
        if (cachedEmojiMap != null) {
            logger.dd("絵文字ロード済み[${cachedEmojiMap.size}]")
            return
        }
        // Loads the instance's emojis off the main thread, stores them, then asks for a full list
        // refresh so rows can draw them.
        viewModelScope.launch(Dispatchers.Default) {
            val instanceName = pagerFragmentViewModel.tabAccountInstanceName
            val repository = MkyEmojisRepository(logger, instanceName)
            val map = repository.loadEmojisAsMap()
            // Assigned before the Main hop, so the rebind triggered below already sees the map.
            misskeyCachedEmojiMap = map
            withContext(Dispatchers.Main) {
                // 絵文字キャッシュ読み込み完了後のリスト更新を通知
                notifyListDataChanged()
            }
        }
    }

    /**
     * Runs a chain of guards, each of which logs and returns on failure; only when every guard
     * passes is a delayed reload reserved.
     */
    fun doAutoReloadIfPassedIntervalSec(f: PagerFragmentImpl) {
        logger.dd("start")

        if (!pagerFragmentViewModel.paneType.isAutoReloadSupportedType) {
            logger.dd("オートリロード対象外[${f.paneType}]")
            return
        }
        // On a user-tweet pane, the media-only view is kept out of auto-reload.
        if (pagerFragmentViewModel.paneType == PaneType.TW_USER_TWEET) {
            if (mMediaOnlyMode) {
                logger.dd("ユーザーツイートのメディアタブはオートリロード対象外[${f.paneType}]")
                return
            }
        }
        if (dbLoadState.isRunningOrPreparing()) {
            // DB復元中は自動更新しない
            logger.dd("DBLoad中なのでオートリロードキャンセル(1), dbLoadState[${dbLoadState}]")
            return
        }
        // A null SwipeRefreshLayout means the fragment view has not been built yet.
        if (f.mSwipeRefreshLayout == null) {
            // onViewCreated 前なので何もせずリターン
            logger.dd("ListView構築前なのでオートリロードキャンセル(1)")
            return
        }

        // 一番上の非ミュート項目が表示されていなければ何もしない
        if (!f.mRecyclerViewPresenter.isFirstNonMutedItemVisible(statusListSize)) {
            logger.dd("先頭の非ミュート項目が表示されていないのでオートリロードキャンセル")
            return
        }

        // 前回の自動更新からの経過時間をチェック
        if (!pagerFragmentViewModel.checkLastAutoLoadStartTime()) {
            return
        }

        // リロード予約
        logger.dd("オートリロード予約")
        reserveAutoReload(f)
    }

    private fun reserveAutoReload(impl: PagerFragmentImpl) {
        // After this 300 ms wait, the job and tab state are checked again, because a fetch may
        // have started or the user may have changed tab in the meantime.
        val delayMilliSec = 300L
        viewModelScope.launch {
            delay(delayMilliSec)

            if (pagerFragmentViewModel.isCurrentJobRunning) {
                // 通信中は更新しない
                logger.dd("通信中なのでキャンセル")
                return@launch
            }
            val fennoRiaActivity = impl.fennoRiaActivity
            if (fennoRiaActivity == null) {
                logger.dd("TP is null")
                return@launch
            }
            // Reloads only if this fragment is still the current tab and the ViewPager is not
            // being dragged.
            if (impl.isCurrentFragment &&
                !fennoRiaActivity.viewModel.isViewPagerDragging
            ) {
                logger.dd("▼リロード開始")
                impl.doReload()
            } else {
                logger.dd("タブ移動済みなのでリロードキャンセル[${impl.mainActivityViewModel.currentTab}][${fennoRiaActivity.viewModel.isViewPagerDragging}]")
            }
        }
    }

    /**
     * Removes the first row that matches both type and id, and also drops the id from mLoadedIdSet
     * so the same item can be loaded again; if nothing matches, nothing changes, and no UI event
     * is sent either way.
     */
    fun deleteStatus(statusId: String, listDataType: ListData.Type) {
        var foundIndex = -1
        for (i in mStatusList.indices) {
            val data = mStatusList[i]
            if (data.type == listDataType) {
                if (data.id == statusId) {
                    foundIndex = i
                    break
                }
            }
        }
        if (foundIndex != -1) {
            mStatusList.removeAt(foundIndex)
            mLoadedIdSet.remove(statusId)
        }
    }

    fun isNextPositionStatus(position: Int, statusType: ListData.Type): Boolean {
        // True only if a next row exists and has the given type; with size 5, position 3 checks
        // index 4, while position 4 fails because 5 < 6.
        if (statusListSize >= position+2) {
            val nextStatus = getStatusList(position+1)
            if (nextStatus != null) {
                if (nextStatus.type == statusType) {
                    return true
                }
            }
        }
        return false
    }

    fun startDeletableTabRecordsChecker() {
        // Passes the last valid id from the tail of the list, or null when there is none.
        pagerFragmentViewModel.startDeletableTabRecordsChecker(getLastItemLongDataId())
    }

    fun saveToDatabaseForReplaceActionWithRowType(jsonMap: Map<String, String>, rowType: RowType) {
        pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(jsonMap, rowType)
    }

    /**
     * Must be called before any other member, since it fills both lateinit fields.
     */
    fun onCreate(
        pagerFragmentViewModel: PagerFragmentViewModelImpl,
        sharedTimelineFragmentViewModel: SharedTimelineFragmentViewModel,
    ) {
        this.pagerFragmentViewModel = pagerFragmentViewModel
        this.sharedTimelineFragmentViewModel = sharedTimelineFragmentViewModel

        if (pagerFragmentViewModel.paneType.isFirstRTOnlyModeAvailable) {
            firstRTOnlyModeDelegate.loadFirstRTOnlyMode()
        }
    }

    fun tabChangedLogic(f: TimelineFragment) {
        // An empty search tab gets focus after 200 ms and a soft keyboard unless the preference
        // "showSoftKeyboardActivatedPlainSearchTab" (default true) is off; any other tab starts
        // the retry chain at 0.
        if (f.isSearchAndEmptyEdit) {
            // 検索文字未入力ならキーボードを表示
            logger.dd("検索文字未入力なのでキーボードを表示する")
            viewModelScope.launch {
                delay(200L)
                logger.dd("requestFocus")
                f.binding.searchEdit.apply {
                    requestFocus()
                    val showSoftInputActivated = PrefUtil.getSharedPreferences()
                        .getBoolean("showSoftKeyboardActivatedPlainSearchTab", true)
                    if (showSoftInputActivated) {
                        logger.dd("showSoftInput")
                        SoftKeyboardUtil.showSoftKeyboard(f.activity, this)
                    }
                }
            }
        } else {
            // オートリロード・リトライチェック開始
            tabChangedLogicIn(0, f)
        }
    }

    // オートリロード・リトライチェック、retry=retry回数
    private fun tabChangedLogicIn(retry: Int, fragment: TimelineFragment) {
        logger.dd(
            "start: retry($retry), " +
                "mStatusList[$statusListSize], " +
                "elapsedSecSinceLastLoaded[${pagerFragmentViewModel.elapsedSecSinceLastLoaded}]",
        )

        // Calls with retry 0 to 6 do the work; the call with retry 7 comes after seven 200 ms
        // waits (1400 ms) and gives up.
        if (retry >= 7) {
            // リトライ回数大杉
            logger.dd("リトライ回数超過[$retry]")
            return
        }
        // A missing network ends the chain here, even while retries are still pending.
        if (!NetworkUtil.isNetworkAvailable()) {
            // ネットワーク未接続（スリープ時など）はオートリロードしない
            logger.ii("ネットワーク未接続なのでオートリロードキャンセル")
            return
        }
        // While the delegate asks for a retry, the same check runs again after 200 ms with retry +
        // 1.
        if (fragment.sharedTimelineFragmentDelegate.isNeedRetry()) {
            viewModelScope.launch {
                delay(200L)
                tabChangedLogicIn(retry + 1, fragment)
            }
            return
        }

        // Search panes never reach the DB loader below; only pinned search tabs auto-reload.
        if (fragment.paneType == PaneType.TW_SEARCH) {
            if (!fragment.isPinnedSearchTab) {
                // 検索タブかつ一時的な検索タブ
                logger.dd("検索用オートリロードしない")
            } else {
                val searchName = pagerFragmentViewModel.paneInfo.param.searchName
                logger.dd("検索用オートリロード [$searchName][$statusListSize]")
                doAutoReloadIfPassedIntervalSec(fragment)
            }
            return
        }

        // ローカルDBから初期ロード処理
        val started = fragment.sharedTimelineFragmentDelegate.startInitialDBLoaderIfNotLoadedYet {
            fragment.doStartInitialDBLoader()
        }
        if (started) {
            return
        }

        // オートリロード処理
        doAutoReloadIfPassedIntervalSec(fragment)
    }

    val mLastRecyclerViewDataId: DataId?
        get() = mLastRecyclerViewDataIdLD.value?.let { DataId(it) }

    val mLastRecyclerViewY: Int
        get() = mLastRecyclerViewYLD.value ?: 0

    fun setLastRecyclerViewPos(dataId: String, pos: Int) {
        // Id and offset are written together, so a restored position stays a matching pair.
        mLastRecyclerViewDataIdLD.value = dataId
        mLastRecyclerViewYLD.value = pos
    }

    val context: Context
        get() = getApplication<Application>().applicationContext

    override val mShowFirstRTOnlyMode: Boolean
        get() = firstRTOnlyModeDelegate.mShowFirstRTOnlyMode

    override val debugInfo: String
        get() = "StatusList count: ${statusListSize}\n"

    ///////////////////////////////////////////////////////////////////////////
    // 補助処理
    ///////////////////////////////////////////////////////////////////////////

    // ログ出力用ダンプデータ
    val logDumpText: String
        get() {
            // Milliseconds since AppStartInfo.sStartedAt, to place this dump in time.
            val elapsed = System.currentTimeMillis() - AppStartInfo.sStartedAt
            val lastDid = mLastRecyclerViewDataId
            return "[${elapsed}ms]" +
                " mStatusList[${statusListSize}]" +
                ", mLastDid[${lastDid}]" +
                ", dbLoadState[${dbLoadState}]"
        }

    /**
     * Marks unread Twitter, Mastodon and Misskey status rows as read, then sends a single partial
     * refresh if any row changed.
     */
    fun setAllStatusRead() {
        val notifyIndexes = arrayListOf<Int>()
        mStatusList.forEachIndexed { index, lineData ->
            when (lineData.type) {
                ListData.Type.TW_STATUS,
                ListData.Type.MST_STATUS,
                ListData.Type.MKY_NOTE,
                -> {
                    if (lineData.readStatus == ListData.ReadStatus.Unread) {
                        lineData.readStatus = ListData.ReadStatus.Read
                        notifyIndexes.add(index)
                    }
                }
                else -> {}
            }
        }
        if (notifyIndexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(notifyIndexes)
        }
    }

    override fun notifyListDataChanged(index: Int) {
        MyLog.dd("do notify [$index] from " + MyLog.getCallerMethodName())
        // Observers get only this index, not a full refresh.
        listDataChanged.value = index
    }

    override fun notifyListDataChanged() {
        MyLog.dd("do notify from " + MyLog.getCallerMethodName())
        // call() fires with no value, which means a full refresh; it also stamps
        // mLastScrolledOrTabActivatedTime.
        listDataChanged.call()
        mLastScrolledOrTabActivatedTime = System.currentTimeMillis()
    }

    override fun notifyListDataChangedOfUserIds(userIds: List<String>) {
        updatedUserIds.value = userIds
    }

    override fun notifyListDataChangedWithComplementaryRendering(indexes: ArrayList<Int>?) {
        // The list, which may be null, is passed to observers unchanged.
        listUpdatedIndexes.value = indexes
    }

    /**
     * Clears pagerLoading on every "load more" row of targetType that still has it set, then sends
     * one partial refresh with their indexes.
     */
    override fun setAllPagerObjectsNotLoading(targetType: ListData.Type) {
        val notifyIndexes = arrayListOf<Int>()
        mStatusList.forEachIndexed { index, listData ->
            // "もっと読み込む" を検索し、ローディング中フラグが残っているものは元に戻す
            if (listData.type == targetType) {
                if (listData.pagerLoading) {
                    logger.dd("ページャを元に戻す: index[${index}]")
                    listData.pagerLoading = false
                    notifyIndexes.add(index)
                }
            }
        }
        if (notifyIndexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(notifyIndexes)
        }
    }

    override fun toggleFirstRTOnlyMode() {
        firstRTOnlyModeDelegate.toggleFirstRTOnlyMode()
    }

    override fun toggleMediaOnlyMode() {
        // The new value is not saved; observers of mediaOnlyModeUpdated re-read mMediaOnlyMode.
        mMediaOnlyMode = !mMediaOnlyMode
        mediaOnlyModeUpdated.call()
    }

    /**
     * The server emoji loader returns early if the map is cached, while the size loader always
     * launches, and each one triggers its own full refresh when it finishes.
     */
    fun launchMisskeyServerEmojisAndSizesLoaderIfNeed() {
        launchMisskeyServerEmojisLoaderIfNeed()
        launchMisskeyEmojiSizesLoaderIfNeed()
    }
}
