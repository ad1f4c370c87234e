package com.fennoria.pf_core.lazy_column.loader

import androidx.lifecycle.viewModelScope
import com.fennoria.auth_api.AccountProvider
import com.fennoria.core.TabRecordToListDataConverterImpl
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.util.AccountChangeDetector
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.TabDataStore
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_core.RestorePositionDetector
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import java.util.LinkedList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The DB loading steps that the Compose timelines' DB loaders share: reading the tab's records and
 * raw JSON, showing them in the tab's list and restoring the unread position.
 */
class LazyColumnDBLoaderDelegate(
    private val viewModel: TabContentViewModel,
    private val mainActivityViewModel: MainViewModel
) : KoinComponent {

    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    private val accountProvider: AccountProvider by inject()
    private lateinit var accountChangeDetector: AccountChangeDetector

    /** The record to show first; null when the tab has no saved position. */
    var mUnreadDataId: DataId? = null

    suspend fun execute(block: suspend () -> Boolean) {
        if (!viewModel.dbLoadState.setRunning()) {
            logger.ww("多重実行防止のため終了")
            return
        }
        try {
            accountChangeDetector = AccountChangeDetector(accountProvider)
            logger.dd("delaying...")
            delay(300)
            // false: the block stopped early and left the state for a later run
            if (!block()) return
            viewModel.dbLoadState.setDone()
            logger.dd("終了")
        } catch (e: CancellationException) {
            logger.ww("cancellation detected")
        }
    }

    // DBの読み込み
    suspend fun <T> load(loader: suspend () -> T): T {
        return FragmentCoroutineUtil2.dbLoading(pagerFragmentViewModel, {
            logger.dd("キャンセルされたので再実行用に NotYet に戻しておく")
            viewModel.dbLoadState.setNotYet()
        }) {
            withContext(Dispatchers.Default) {
                pagerFragmentViewModel.delayForInitialDBLoad(mainActivityViewModel)
                loader()
            }
        }
    }

    fun loadUnreadDataId(tabId: TabId) {
        val did = tabDataStore.getUnreadDataIdAsString(tabId)
        mUnreadDataId = if (did.isNotEmpty()) DataId(did) else null
        logger.dd { "loaded unread did: mUnreadDataId[$mUnreadDataId] tabId[$tabId]" }
    }

    /**
     * Loads the raw JSON of the records of rowType from 10 records before the unread one, 20 at
     * most; callback gets each record's id and JSON.
     */
    suspend fun loadRawRecords(
        tabRecords: List<TabRecord>,
        tabRecordCount: Int,
        rowType: RowType,
        callback: (String, String) -> Unit
    ) {
        val unreadIndex = mUnreadDataId?.let { did -> tabRecords.take(tabRecordCount).indexOfFirst { it.did == did } } ?: -1
        val startIndex = maxOf(unreadIndex - 10, 0)
        logger.dd { "load start cursor[$startIndex]" }
        yield()
        val ids = tabRecords.take(tabRecordCount).drop(startIndex)
            .filter { it.rowType == rowType }.take(20).map { it.did.did }
        loadRawRecordsAfterIndexByIds(rowType, ids, callback)
    }

    fun loadRawRecordsAfterIndexByIds(rowType: RowType, ids: List<String>, callback: (String, String) -> Unit) {
        if (ids.isEmpty()) return
        val count = rawDataRepository.loadRawJsonList(rowType, ids, callback)
        logger.dd { "loaded raw data[${mPaneInfo.tabKey}] [${count}items]" }
    }

    fun reflectToTimeline(tabRecords: List<TabRecord>, anyStatusMap: AnyStatusMap) {
        val list = LinkedList<ListData>()
        TabRecordToListDataConverterImpl().convert(tabRecords, list, hashSetOf(), anyStatusMap)
        viewModel.replaceItems(list)
        logger.dd { "TabRecords to ListData: [${tabRecords.size}records] list[${viewModel.itemCount}]" }
    }

    /**
     * Replaces the list with the records loaded again (auto update while the tab is not shown),
     * keeping the first visible item and the read state of the items already shown.
     */
    fun reflectToTimelineWithReplaceKeepPosition(tabRecords: List<TabRecord>?, anyStatusMap: AnyStatusMap) {
        val before = viewModel.listItems
        val scrollInfo = viewModel.gatherScrollInfo(before)
        val readStatusMap = before.associate { it.id to it.readStatus }

        reflectToTimeline(tabRecords ?: emptyList(), anyStatusMap)

        // items not shown before are new, so unread
        viewModel.listItems.forEach { it.readStatus = readStatusMap[it.id] ?: ListData.ReadStatus.Unread }
        val position = viewModel.listItems.indexOfFirst { it.key == scrollInfo.firstVisibleItemKeyBefore }
        if (position >= 0) {
            viewModel.updateScrollPositionToScreen(position)
            logger.dd { "restored scroll pos[$position]" }
        }
    }

    fun restoreDBLoadStateIfAccountIdChanged(): Boolean {
        if (accountChangeDetector.isAccountIdChanged()) {
            logger.dd { "再実行用にステータスを戻す dbLoadState[${viewModel.dbLoadState}]" }
            viewModel.dbLoadState.setNotYet()
            return true
        }
        return false
    }

    /**
     * Scrolls to the unread record; the items above it are marked unread and counted.
     */
    fun restoreInitialPosition(tabRecords: List<TabRecord>) {
        val did = mUnreadDataId ?: return
        val list = LinkedList(viewModel.listItems)
        val pos = RestorePositionDetector.findRestorePosition(list, did.did, logger)
        if (pos < 0) {
            logger.ee("DBロード後のスクロール位置復帰 => 失敗 did[$did], count[${tabRecords.size}]")
            return
        }
        logger.dd { "DBロード後のスクロール位置復帰 pos[$pos] did[$did]" }
        viewModel.lastLoadedScrollPosition = pos
        viewModel.shouldRestoreScrollPosition = true
        viewModel.updateScrollPositionToScreen(pos)

        viewModel.mLastUnreadItemIndex = pos
        mainActivityViewModel.setUnreadCount(mPaneInfo, pos)
        for (i in 0 until pos) {
            list[i].readStatus = ListData.ReadStatus.Unread
        }
    }

    suspend fun startInitialFetcher() {
        // DBにデータがなければ自動ロードする
        logger.dd("done : DBがないので自動ロードする")
        delay(100L)
        viewModel.refresh()
    }

    fun startNewDataFetcher() {
        viewModel.viewModelScope.launch {
            delay(300L)
            if (viewModel.isCurrentFragment()) {
                logger.dd("オートリロード開始(仮想タブ切替)")
                viewModel.tabChangedLogic()
            } else {
                logger.dd("カレントタブではないのでオートリロードしない")
            }
        }
    }
}
