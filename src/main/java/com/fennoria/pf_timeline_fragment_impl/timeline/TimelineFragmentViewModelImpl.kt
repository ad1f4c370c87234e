/*
 * Keeps the in-memory row list that a timeline pane draws, along with the state around it, and
 * turns list edits into one-shot UI events. `mStatusList` and `mLoadedIdSet` are the same
 * instances handed to StatusListOperationDelegate, so edits made here and there must keep both in
 * step. `onCreate` has to run first, because the logger, the injected stores, `dbLoadState` and
 * the database methods all read the lateinit `pagerFragmentViewModel`. Scroll position and
 * `disableRetweets` live in the SavedStateHandle, so they survive process recreation. The save
 * methods delete or rewrite stored records for the current tab and log how long that took.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.RowType
import com.fennoria.domain.TranslatedText
import com.fennoria.pf_timeline_fragment_api.TimelineFragmentViewModel
import com.fennoria.pf_timeline_fragment_impl.DBLoadState
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentViewModelImpl
import com.fennoria.pf_timeline_fragment_impl.timeline.usecase.FirstRTOnlyModeDelegate
import com.fennoria.pf_timeline_fragment_impl.usecase.StatusListOperationDelegate
import com.fennoria.android_core.lifecycle.SingleLiveEvent
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus

import java.util.LinkedList

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import twitter4j.Status
import twitter4j.TwitterObjectFactory

class TimelineFragmentViewModelImpl(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application),
    TimelineFragmentViewModel,
    KoinComponent {
    // MyLogger のインスタンスは PagerFragmentViewModel のインスタンスを使う
    override lateinit var pagerFragmentViewModel: PagerFragmentViewModelImpl
        private set

    /**
     * Read lazily from the pager view model, so touching it before `onCreate` throws
     * UninitializedPropertyAccessException.
     */
    val logger: MyLogger by lazy { pagerFragmentViewModel.logger }

    val context: Context
        get() = getApplication<Application>().applicationContext

    // リツイート表示設定
    var disableRetweets: MutableLiveData<Boolean> = savedStateHandle.getLiveData("disableRetweets")

    /**
     * Built on first use with this view model, so first use should come after `onCreate`.
     */
    private val firstRTOnlyModeDelegate: FirstRTOnlyModeDelegate by lazy {
        FirstRTOnlyModeDelegate(this)
    }

    override val mShowFirstRTOnlyMode: Boolean get() = firstRTOnlyModeDelegate.mShowFirstRTOnlyMode

    /**
     * Each map starts empty on first access and is keyed by a Long id.
     */
    override val translatedTextByMLKitMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }
    override val translatedTextByGoogleCloudMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }
    override val translatedTextByDeepLMap: HashMap<Long, TranslatedText> by lazy { hashMapOf() }

    private val mLastRecyclerViewDataIdLD = savedStateHandle.getLiveData<Long>("LastRecyclerViewDataId")
    /**
     * -1 means no position has been saved yet.
     */
    val mLastRecyclerViewDataId: Long get() = mLastRecyclerViewDataIdLD.value ?: -1L
    private val mLastRecyclerViewYLD = savedStateHandle.getLiveData<Int>("LastRecyclerViewY")
    /**
     * Defaults to 0 when no offset has been saved.
     */
    val mLastRecyclerViewY: Int get() = mLastRecyclerViewYLD.value ?: 0

    /**
     * Passes references to the live list and set rather than copies, so the delegate's changes
     * show up in `getStatusList` and `statusListSize` right away.
     */
    val statusListOperator: StatusListOperationDelegate by lazy {
        StatusListOperationDelegate(
            mStatusList,
            mLoadedIdSet,
            logger,
            viewModelScope
        )
    }

    override val statusListSize: Int get() = mStatusList.size
    // 描画用ステータス
    val mStatusList: LinkedList<ListData> = LinkedList()

    /**
     * Tracks ids currently held in `mStatusList`; `deleteStatus` removes from both together.
     */
    val mLoadedIdSet = HashSet<Long>()


    /**
     * Both stores are resolved by Koin on first use, with the pager's logger passed as a
     * parameter.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    val dbLoadState: DBLoadState by lazy { DBLoadState(pagerFragmentViewModel.logger) }

    override val debugInfo: String
        get() {
            var s = ""
            s += "StatusList count: ${statusListSize}\n"
            s += "StatusCache count: ${DBCache.sStatusCache.count()}\n"
            return s

        }

    /**
     * Must be the first call after construction, because several lazy members depend on the
     * property set here.
     */
    fun onCreate(pagerFragmentViewModel: PagerFragmentViewModelImpl) {
        this.pagerFragmentViewModel = pagerFragmentViewModel

        // FirstRTOnly モード状態読み込み
        if (pagerFragmentViewModel.paneType.isFirstRTOnlyModeAvailable()) {
            firstRTOnlyModeDelegate.loadFirstRTOnlyMode()
        }
    }

    /**
     * Returns null for any out-of-range index instead of throwing; indexing a LinkedList walks the
     * list, so each call costs O(position).
     */
    override fun getStatusList(position: Int): ListData? {
        if (position < 0 || position >= statusListSize) return null
        return mStatusList[position]
    }

    /**
     * Compares against the retweeted status when the row is a retweet, so an original tweet's id
     * finds its retweet row. Returns the first match or -1. Non-status rows and rows with a null
     * status are skipped.
     */
    fun findStatusItemPosition(statusId: Long): Int {
        for (i in 0 until statusListSize) {
            val statusItem = mStatusList[i]
            if (statusItem !is StatusListData || statusItem.status == null) continue
            if (statusItem.status!!.getRetweetedStatusOrStatus().id == statusId) {
                return i
            }
        }
        return -1
    }

    /**
     * Only the first row matching both type and id is removed. No change notification is sent
     * here, so the caller must notify the view.
     */
    fun deleteStatus(targetStatusId: Long, type: ListData.Type) {
        var deletePos = -1
        for ((i, status) in mStatusList.withIndex()) {
            if (status.type == type && status.id == targetStatusId) {
                deletePos = i
                break
            }
        }
        if (deletePos != -1) {
            mStatusList.removeAt(deletePos)
            mLoadedIdSet.remove(targetStatusId)
        }
    }

    /**
     * Fires `listDataChanged` with no position, while the overload below posts the one changed
     * index.
     */
    override fun notifyListDataChanged() {
        MyLog.dd("do notify from ${MyLog.getCallerMethodName()}")
        listDataChanged.call()
    }
    override fun notifyListDataChanged(position: Int) {
        MyLog.dd("do notify [$position] from ${MyLog.getCallerMethodName()}")
        listDataChanged.value = position
    }
    override fun notifyListDataChangedWithComplementaryRendering(changedIndexes: ArrayList<Int>) {
        listUpdatedIndexes.value = changedIndexes
    }

    /**
     * Returns silently when the pager cannot supply a tab id, so nothing is deleted or logged.
     */
    fun saveToDatabaseForDeleteAction(statusId: Long, rowType: RowType) {
        val start = System.currentTimeMillis()
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return

        // delete
        val res = tabDataStore.deleteStatusRecord(tabId, statusId, rowType)

        val paneInfo = pagerFragmentViewModel.paneInfo
        val tabKey = paneInfo.tabKey

        logger.ddWithElapsedTime("deleted [$tabKey] tabid=[$tabId][${res}records] elapsed[{elapsed}ms]", start)
    }

    /**
     * Deletes one record per map key for the same tab and row type, then logs the summed record
     * count.
     */
    fun saveToDatabaseForDeleteActionWithRowType(statusIdJsonMap: Map<Long, String>, rowType: RowType) {
        val start = System.currentTimeMillis()
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return

        // delete
        var deleteCount = 0
        statusIdJsonMap.forEach {
            val res = tabDataStore.deleteStatusRecord(tabId, it.key, rowType)
            deleteCount += res
        }

        val paneInfo = pagerFragmentViewModel.paneInfo
        val tabKey = paneInfo.tabKey

        logger.ddWithElapsedTime("deleted [$tabKey] tabid=[$tabId][${deleteCount}records] elapsed[{elapsed}ms]", start)
    }

    /**
     * Rewrites the stored JSON under RowType.STATUS. When twitter4j has no raw JSON kept for this
     * status, nothing is saved, but the elapsed time is still logged.
     */
    fun saveToDatabaseForReplaceAction(status: Status) {
        val start = System.currentTimeMillis()
        // UPDATE raw_data
        val json = TwitterObjectFactory.getRawJSON(status)
        if (json != null) {
            rawDataRepository.saveStatusJson(status.id, json, RowType.STATUS)
        }

        logger.ddWithElapsedTime("raw_data saved [${pagerFragmentViewModel.paneInfo.tabKey}] elapsed[{elapsed}ms]", start)
    }

    /**
     * Saves each map value as the JSON for its key, using the given row type.
     */
    fun saveToDatabaseForReplaceActionWithRowType(statusIdJsonMap: Map<Long, String>, rowType: RowType) {
        val start = System.currentTimeMillis()
        // UPDATE raw_data
        statusIdJsonMap.forEach {
            rawDataRepository.saveStatusJson(it.key, it.value, rowType)
        }

        logger.ddWithElapsedTime("raw_data saved [${pagerFragmentViewModel.paneInfo.tabKey}] elapsed[{elapsed}ms]", start)
    }

    val mediaOnlyModeUpdated: SingleLiveEvent<Unit> = SingleLiveEvent()
    override val doScrollUp: SingleLiveEvent<Unit> = SingleLiveEvent()
    override val doScrollDown: SingleLiveEvent<Unit> = SingleLiveEvent()
    override val doScrollToTopOrReload: SingleLiveEvent<Unit> = SingleLiveEvent()

    override var mMediaOnlyMode = false

    /**
     * Example: with 5 rows and position 3, 5 >= 5 holds, so row 4 is checked; with position 4, 5
     * >= 6 fails and the result is false.
     */
    fun isNextPositionStatus(position: Int, type: ListData.Type): Boolean {
        // 1つ次の位置のタイプ確認
        if (statusListSize >= position + 2) {
            val next = getStatusList(position + 1)
            if (next != null && next.type == type) {
                // 次の行に指定タイプがある
                return true
            }
        }
        return false
    }


    val listUpdatedIndexes: SingleLiveEvent<ArrayList<Int>> = SingleLiveEvent()
    val listDataChanged: SingleLiveEvent<Int> = SingleLiveEvent()
    val reloadEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Clears the loading flag on every pager row of this type and redraws only those rows. If no
     * row changed, no event fires.
     */
    fun setAllPagerObjectsNotLoading(type: ListData.Type) {
        val changedIndexes = ArrayList<Int>()
        for ((i, data) in mStatusList.withIndex()) {
            if (data.type == type && data.pagerLoading) {
                // このPagerを元に戻す
                logger.dd("\u30da\u30fc\u30b8\u30e3\u3092\u5143\u306b\u623b\u3059: index[$i]")
                data.pagerLoading = false
                changedIndexes.add(i)
            }
        }
        if (changedIndexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(changedIndexes)
        }
    }

    /**
     * Marks only unread Twitter and Mastodon status rows as read; other row types keep their
     * state.
     */
    fun setAllStatusRead() {
        val changedIndexes = ArrayList<Int>()
        for ((i, data) in mStatusList.withIndex()) {
            if ((data.type == ListData.Type.TW_STATUS || data.type == ListData.Type.MST_STATUS) &&
                    data.readStatus == ListData.ReadStatus.Unread
            ) {
                data.readStatus = ListData.ReadStatus.Read
                changedIndexes.add(i)
            }
        }
        if (changedIndexes.isNotEmpty()) {
            notifyListDataChangedWithComplementaryRendering(changedIndexes)
        }
    }

    /**
     * Both values go into saved state, so `mLastRecyclerViewDataId` and `mLastRecyclerViewY`
     * return them after recreation.
     */
    fun setLastRecyclerViewPos(dataId: Long, pos: Int) {
        mLastRecyclerViewDataIdLD.value = dataId
        mLastRecyclerViewYLD.value = pos
    }

    /**
     * The flag is flipped before the event fires, so observers read the new value.
     */
    override fun toggleMediaOnlyMode() {
        mMediaOnlyMode = !mMediaOnlyMode
        mediaOnlyModeUpdated.call()
    }

    override fun toggleFirstRTOnlyMode() {
        firstRTOnlyModeDelegate.toggleFirstRTOnlyMode()
    }

    /**
     * Scans at most the last three rows, from the bottom up, skipping rows whose id is -1 and
     * TW_PAGER rows. Example: with 2 rows it checks indexes 1 and 0, then stops at -1. An empty
     * list returns -1 at once.
     */
    fun getLastItemDataId(): Long {
        // 下位3つまでチェックする
        val pos = statusListSize - 1
        for (i in pos downTo pos -2) {
            if (i < 0) break
            val itemData = getStatusList(i)
            if (itemData != null) {
                if (itemData.id != -1L && itemData.type != ListData.Type.TW_PAGER) {
                    return itemData.id
                }
            }
        }
        return -1L
    }
}
