/*
 * Loads a Mastodon tab's stored records and their raw statuses from the database and shows them
 * when the timeline starts. loadDbAsync runs its block through DBLoaderDelegate.execute, gets data
 * from getTabRecords via delegate.load, then either reflects the stored rows or starts the initial
 * fetcher when there are none. The delegate, view model and pane info are taken from the owning
 * fragment once, at construction.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_repository.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent

class MastodonDBLoader(private val f: TimelineFragment) : KoinComponent {
    private val logger: MyLogger = f.logger
    val viewModel: TimelineFragmentViewModelImpl = f.viewModel
    private val delegate: DBLoaderDelegate = DBLoaderDelegate(viewModel, f.mainActivityViewModel, f)
    private val mPaneInfo: PaneInfo = f.paneInfo

    suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecordList, statuses) = delegate.load { getTabRecords() }

            // When this check returns true, the block yields false and nothing is reflected,
            // positioned or fetched.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                false
            } else {


                // A null list (no tab id yet) and an empty list both take the initial-fetcher
                // branch.
                if (tabRecordList?.isNotEmpty() == true) {
                    delegate.reflectToTimeline(
                        tabRecordList, emptyMap(), emptyMap(), statuses, emptyMap()
                    )

                    delegate.restoreInitialPosition()
                    // Any pane other than the home timeline fetches newer data right after
                    // restoring; the home timeline does so only when autoLoadAtStartup is on.
                    if (mPaneInfo.type != PaneType.MST_HOME_TIMELINE || TPConfig.autoLoadAtStartup.value) {
                        delegate.startNewDataFetcher()
                    }
                    f.mRecyclerViewPresenter.requestFocus()
                } else {
                    delegate.startInitialFetcher()
                }
                true
            }
        }
    }

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<Long, Status>> {
        // DBから読み込み(同期)
        val elapsedStartTime = System.currentTimeMillis()
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate() ?: return Pair(null, emptyMap()) // マスターがまだ作られていなければ抜ける
        delegate.loadUnreadDataId(tabId)
        yield()    // yieldしてからDB読み込み

        // DB読み込み開始
        val tabRecordList: List<TabRecord> = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime(
            "loaded tab records tabId[$tabId], count[${tabRecordList.size}] elapsed[{elapsed}ms]",
            elapsedStartTime
        )
        val count = tabRecordList.size
        // With zero records the last loaded time is left as it was.
        if (count > 0) {
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecordList[0].updatedAt)
        }
        yield()
        val targetRawRecordMap = HashMap<Long, torvanix.api.entity.Status>()
        // Statuses go into the fifth argument; every other map slot stays null, and this map
        // becomes the second half of the result.
        delegate.loadRawRecords(tabRecordList, count, null, null, targetRawRecordMap, null)
        yield()
        logger.ddWithElapsedTime(
            " loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "]" +
                    " [" + tabRecordList.size + "items] elapsed[{elapsed}ms]",
            elapsedStartTime
        )
        return Pair(tabRecordList, targetRawRecordMap)
    }
}
