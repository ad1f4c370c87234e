/*
 * Loads a direct-message conversation tab from the local database and shows it in the timeline.
 * The private loader gets or creates the tab id, loads unread ids and the tab's records, and
 * parses each raw record into a Conversation keyed by status id, yielding between stages so other
 * coroutines can run. The public entry runs that through the delegate, then either starts an
 * initial fetch or shows the records and starts fetching newer data.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import com.fennoria.pf_legacy_timeline.timeline.loader.DBLoaderDelegate
import com.fennoria.timeline_repository.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import torvanix.api.entity.Conversation
import org.koin.core.component.KoinComponent
import java.util.HashMap

class MstDMThreadListDBLoader(private val f: LegacyTimelineFragment) : KoinComponent {
    private val logger: MyLogger = f.logger
    val viewModel: LegacyTimelineFragmentViewModelImpl = f.viewModel
    private val delegate: DBLoaderDelegate = DBLoaderDelegate(viewModel, f.mainActivityViewModel, f)
    private val mPaneInfo: PaneInfo = f.paneInfo

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Conversation>> {
        val startTime = System.currentTimeMillis()
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
        // With no tab id the records come back null, which loadDbAsync handles like an empty
        // database by starting the initial fetcher.
        if (tabId == null) {
            return Pair(null, emptyMap())
        }
        delegate.loadUnreadDataId(tabId)

        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]" }, startTime)
        val size = tabRecords.size
        if (size > 0) {
            // The first record's updatedAt becomes the pager's last-loaded time; with zero records
            // it is left unchanged.
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords.first().updatedAt)
        }

        yield()

        val statusDic = HashMap<String, Conversation>()
        // The map built here is handed on as the conversation entry of the AnyStatusMap when the
        // records are shown.
        delegate.loadRawRecords(tabRecords, size, RowType.MST_CONVERSATION) { statusId, statusJson ->
            val statusSNS = MastodonObjectFactory(logger).createConversation(statusJson)
            statusDic[statusId] = statusSNS
        }

        yield()

        logger.ddWithElapsedTime({ " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]" }, startTime)
        return Pair(tabRecords, statusDic)
    }

    suspend fun loadDbAsync() {
        return delegate.execute {
            val (tabRecords, statusDic) = delegate.load {
                getTabRecords()
            }
            // This check runs after loading, so when it returns true the loaded records are
            // dropped and the block returns false instead of true.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                // 変わったのでDBロードはスキップ(データ収集のみ)
                return@execute false
            }
            if (tabRecords.isNullOrEmpty()) {
                // DBがない場合はデータ収集のみ
                delegate.startInitialFetcher()
            } else {
                // Records are shown before the saved position is restored and new-data fetching
                // starts.
                delegate.reflectToTimeline(tabRecords, AnyStatusMap(conversation = statusDic))
                delegate.restoreInitialPosition()
                delegate.startNewDataFetcher()
                f.mRecyclerViewPresenter.requestFocus()
            }
            true
        }
    }
}
