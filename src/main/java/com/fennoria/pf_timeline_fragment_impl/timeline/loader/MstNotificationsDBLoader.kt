/*
 * Loads a notification tab's timeline from the local database. getTabRecords resolves or creates
 * the tab id, loads unread ids, then the tab records, then the raw Notification objects keyed by
 * Long. loadDbAsync runs it inside delegate.execute and either starts the initial fetcher when
 * nothing is stored or shows the stored records and starts the new-data fetcher. The yield calls
 * between steps let cancellation take effect.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.timeline_repository.loader.TabRecordLoader
import kotlinx.coroutines.yield
import torvanix.api.entity.Notification
import org.koin.core.component.KoinComponent

class MstNotificationsDBLoader(
    private val fragment: TimelineFragment
) : KoinComponent {
    private val logger = fragment.logger
    val viewModel: TimelineFragmentViewModelImpl = fragment.viewModel

    private val delegate = DBLoaderDelegate(viewModel, fragment.mainActivityViewModel, fragment)

    private val mPaneInfo: PaneInfo = fragment.paneInfo

    suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<Long, Notification>> {
        val startTime = System.currentTimeMillis()

        // A missing tab id yields (null, empty map), which loadDbAsync handles like an empty tab
        // by starting the initial fetcher.
        val tabId = fragment.pagerFragmentViewModel.getTabIdOrCreate() ?: return Pair(null, emptyMap())
        delegate.loadUnreadDataId(tabId)
        yield()

        // タブのレコードを一括ロード
        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime("loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]", startTime)
        val tabRecordsCount = tabRecords.size

        if (tabRecordsCount > 0) {
            // Guarded by the count check because tabRecords[0] would throw on an empty list.
            fragment.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        val rawRecordMap = HashMap<Long, Notification>()
        // The delegate fills rawRecordMap in place; the three optional arguments are passed as
        // null.
        delegate.loadRawRecords(tabRecords, tabRecordsCount, null, null, null, rawRecordMap)
        yield()

        logger.ddWithElapsedTime(
            " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]",
            startTime
        )
        return Pair(tabRecords, rawRecordMap)
    }

    suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecords, rawRecordMap) = delegate.load {
                getTabRecords()
            }

            // If the account id changed during loading, the block returns false and the loaded
            // records are dropped.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                // アカウントIDが変わったのでロードしない
                return@execute false
            }

            if (tabRecords == null || tabRecords.isEmpty()) {
                // データなし
                delegate.startInitialFetcher()
            } else {
                // データあり
                delegate.reflectToTimeline(tabRecords, emptyMap(), emptyMap(), emptyMap(), rawRecordMap)
                delegate.restoreInitialPosition()
                delegate.startNewDataFetcher()
                fragment.mRecyclerViewPresenter.requestFocus()
            }
            return@execute true
        }
    }
}
