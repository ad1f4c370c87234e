/*
 * Loads a direct-message conversation tab from the local database and shows it in the timeline
 * through LazyColumnDBLoaderDelegate. Both public entry points run inside delegate.execute and get
 * records plus a conversation map from getTabRecords. They return false without touching the
 * timeline when restoreDBLoadStateIfAccountIdChanged reports true. loadAndReplaceAsync replaces
 * the list and keeps the scroll position. loadDbAsync fills the list, restores the position and
 * starts the new-data fetcher, or starts the initial fetcher when nothing is stored.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import com.fennoria.core.api.DBLoader
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Conversation
import org.koin.core.component.KoinComponent
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class MstDMThreadListDBLoader2(
    private val viewModel: TabContentViewModel,
) : DBLoader, KoinComponent {
    private val logger: MyLogger = viewModel.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = viewModel.pagerFragmentViewModel

    private val delegate = LazyColumnDBLoaderDelegate(viewModel, viewModel.mainActivityViewModel)
    private val mPaneInfo = viewModel.pagerFragmentViewModel.paneInfo

    @OptIn(ExperimentalTime::class)
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Conversation>> {
        // t1 is taken once, so both log lines measure from the start of the whole load, not from
        // the previous step.
        val t1 = Clock.System.now().toEpochMilliseconds()
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        // 未読データIDを読み込む
        delegate.loadUnreadDataId(tabId)

        // Checks for cancellation between the database steps, so a cancelled load throws
        // CancellationException instead of going on.
        currentCoroutineContext().ensureActive()
        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ formatLoadedRecordsMessage(tabId, tabRecords) }, t1)

        // 最終更新日時を保存
        if (tabRecords.isNotEmpty()) {
            // The first record's updatedAt becomes the last loaded time; the isNotEmpty guard
            // keeps index 0 valid.
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        currentCoroutineContext().ensureActive()

        // 生データを会話に変換してマップに格納する
        val conversationMap = HashMap<String, Conversation>()
        // The callback gets each record's id and raw JSON; a repeated id overwrites the earlier
        // map entry.
        delegate.loadRawRecords(
            tabRecords,
            tabRecords.size,
            rowType = RowType.MST_CONVERSATION,
        ) { id, json ->
            conversationMap[id] = MastodonObjectFactory(logger).createConversation(json)
        }
        currentCoroutineContext().ensureActive()

        logger.ddWithElapsedTime({ formatLoadElapsedTimeMessage(mPaneInfo, tabId, tabRecords) }, t1)

        return Pair(tabRecords, conversationMap)
    }

    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val (tabRecords, conversationMap) = delegate.load { getTabRecords() }
            // Checked after loading, so records read for a previous account are never reflected.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false

            delegate.reflectToTimelineWithReplaceKeepPosition(
                tabRecords,
                anyStatusMap = AnyStatusMap(mstConversationMap = conversationMap),
            )
            true
        }
    }

    override suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecords, conversationMap) = delegate.load { getTabRecords() }
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false

            // A null list (no tab id) and an empty tab are both treated as nothing stored.
            if (tabRecords != null && tabRecords.isNotEmpty()) {
                delegate.reflectToTimeline(
                    tabRecords,
                    anyStatusMap = AnyStatusMap(mstConversationMap = conversationMap),
                )
                delegate.restoreInitialPosition(tabRecords)
                delegate.startNewDataFetcher()
            } else {
                delegate.startInitialFetcher()
            }
            true
        }
    }

    companion object {
        private fun formatLoadedRecordsMessage(tabId: TabId, tabRecords: List<TabRecord>): String {
            return "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
        }

        private fun formatLoadElapsedTimeMessage(mPaneInfo: PaneInfo, tabId: TabId, tabRecords: List<TabRecord>): String {
            return " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
        }
    }
}
