/*
 * Loads a Misskey notifications tab's saved rows from the local database and shows them in the
 * legacy timeline. loadDbAsync runs inside the delegate's execute block and gets its data from
 * getTabRecords through delegate.load. getTabRecords finds the tab id, loads unread ids and tab
 * records, and parses each raw row into a Notification keyed by its data id. Rows that were found
 * are shown and the new-data fetcher starts; a missing or empty tab starts the initial fetch
 * instead.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader

import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragmentViewModelImpl
import com.fennoria.pf_legacy_timeline.timeline.loader.DBLoaderDelegate
import com.fennoria.timeline_repository.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import misskey4j.entity.Notification
import org.koin.core.component.KoinComponent
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MkyNotificationsDBLoader(private val f: LegacyTimelineFragment) : KoinComponent {
    private val logger: MyLogger = f.logger
    val viewModel: LegacyTimelineFragmentViewModelImpl = f.viewModel
    private val delegate = DBLoaderDelegate(viewModel, f.mainActivityViewModel, f)

    private val mPaneInfo: PaneInfo = f.paneInfo

    private fun tabRecordsLoadedMessage(tabId: TabId, tabRecords: ArrayList<TabRecord>): String {
        return "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
    }

    private fun tabRecordsLoadedLogMessage(tabId: TabId, tabRecords: ArrayList<TabRecord>): String {
        return " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
    }

    @OptIn(ExperimentalTime::class)
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Notification>> {
        val t1 = Clock.System.now().toEpochMilliseconds()
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
        // Without a tab id, the null records send loadDbAsync to the initial fetch.
        if (tabId == null) {
            return Pair(null, mapOf())
        }

        delegate.loadUnreadDataId(tabId)
        // Each yield lets other coroutines run between database steps and stops here if the job
        // was cancelled.
        yield()

        // タブのtimeline_sエントリを取得
        val tabRecords = TabRecordLoader(logger).loadTabRecords(
            mPaneInfo,
            tabId
        )
        logger.ddWithElapsedTime({ tabRecordsLoadedMessage(tabId, tabRecords) }, t1)

        // Only the first record's updatedAt is kept as the last loaded time, and the size check
        // avoids an index error on an empty tab.
        if (tabRecords.size > 0) {
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }

        yield()

        val map = HashMap<String, Notification>()
        // onRaw runs once per raw row, and a repeated data id overwrites the earlier Notification
        // in the map.
        delegate.loadRawRecords(
            tabRecords,
            tabRecords.size,
            RowType.MKY_NOTIFICATION,
            onRaw = { loadedDataId, jsonText ->
                val objectFactory = MisskeyObjectFactory2(logger)
                val notification = objectFactory.createNotification(jsonText)
                map[loadedDataId] = notification
            })

        yield()
        logger.ddWithElapsedTime({ tabRecordsLoadedLogMessage(tabId, tabRecords) }, t1)
        return Pair(tabRecords, map)
    }

    suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecords, loaded) = delegate.load {
                getTabRecords()
            }
            // Checked after loading, so rows read for an account that has since changed are
            // dropped and execute gets false.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }
            if (tabRecords != null && tabRecords.isNotEmpty()) {
                delegate.reflectToTimeline(
                    tabRecords,
                    AnyStatusMap(mkyNotifications = loaded)
                )
                // Position is restored only after the rows are in the timeline, and polling for
                // newer data starts after that.
                delegate.restoreInitialPosition()
                delegate.startNewDataFetcher()
                f.mRecyclerViewPresenter.requestFocus()
            } else {
                delegate.startInitialFetcher()
            }
            true
        }
    }
}
