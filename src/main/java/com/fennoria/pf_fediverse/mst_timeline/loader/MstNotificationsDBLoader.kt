/*
 * Reads a notification tab's saved records from the local database and turns each stored JSON row
 * into a Notification keyed by its id. getTabRecords does the reading and decoding and runs inside
 * delegate.load, nested in delegate.execute. loadDbAsync then picks one path. With no stored rows
 * it starts the initial fetcher. With stored rows it shows them on the timeline, restores the
 * scroll position and starts fetching newer data.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import Lb.m1_2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.pf_core.AndroidPagerFragmentViewModel as PagerFragmentViewModelImpl
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_fediverse.mst_notifications.MstNotificationsViewModel
import com.fennoria.timeline_repository.loader.TabRecordLoader
import org.koin.core.component.KoinComponent
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Notification

class MstNotificationsDBLoader(
    private val viewModel: MstNotificationsViewModel
) : KoinComponent {
    private val logger: MyLogger = viewModel.getLogger()
    private val pagerFragmentViewModel: PagerFragmentViewModelImpl = viewModel.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(viewModel, viewModel.mainActivityViewModel)
    private val mPaneInfo: PaneInfo = viewModel.pagerFragmentViewModel.paneInfo

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Notification>> {
        val loadDBStartTime = System.currentTimeMillis()
        // If no tab id can be got or created, this returns null records and an empty map, so
        // loadDbAsync starts the initial fetcher.
        val tabId = pagerFragmentViewModel.getTabIdOrCreate() ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)

        // タブレコード取得
        m1_2.a()
        val tabRecords = (TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId))
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
        }, loadDBStartTime)

        // 最終ロード日時の保存
        val itemCount = tabRecords.size
        // Only the first record's updatedAt is saved as the last load time, and the size check
        // keeps index 0 from being read on an empty list.
        if (itemCount > 0) {
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }

        // ステータスコンテンツをデコード
        m1_2.a()
        val statuses = HashMap<String, Notification>()
        // Each decoded row is stored under its did, so a repeated did keeps only the last
        // notification decoded.
        delegate.loadRawRecords(tabRecords, itemCount, RowType.MST_NOTIFICATION) { did, json ->
            val notification = MastodonObjectFactory(logger).createNotification(json)
            statuses[did] = notification
        }

        m1_2.a()
        logger.ddWithElapsedTime({
            " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
        }, loadDBStartTime)

        return Pair(tabRecords, statuses)
    }

    override fun getKoin(): dd.a_2 {
        return KoinComponent.a_3.a(this)
    }

    suspend fun loadDbAsync() {
        delegate.execute {
            val result = delegate.load { getTabRecords() }
            val (tabRecords, statuses) = result

            // A true result here makes the block return false before anything reaches the timeline
            // or any fetcher starts.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }

            if (tabRecords.isNullOrEmpty()) {
                delegate.startInitialFetcher()
            } else {
                // 既存データあり
                delegate.reflectToTimeline(tabRecords, AnyStatusMap(mstNotifications = statuses))
                delegate.restoreInitialPosition(tabRecords)
                delegate.startNewDataFetcher()
            }

            // This true result is passed to execute after either branch has run.
            true
        }
    }
}
