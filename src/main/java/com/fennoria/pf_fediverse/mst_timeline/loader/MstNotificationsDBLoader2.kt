/*
 * Loads a Mastodon notifications tab from the local database and hands it to the timeline through
 * LazyColumnDBLoaderDelegate. getTabRecords resolves the tab id, loads unread ids and tab records,
 * records a last-loaded time, and rebuilds Notification objects from stored JSON keyed by record
 * id. Both DBLoader entry points run it inside delegate.execute and drop the result when
 * restoreDBLoadStateIfAccountIdChanged reports true. loadDbAsync also restores position and starts
 * fetching, or starts an initial fetch when nothing is stored.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import kotlinx.coroutines.yield
import com.fennoria.core.api.DBLoader
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import org.koin.core.component.KoinComponent
import torvanix.api.entity.Notification
import kotlin.time.Clock

class MstNotificationsDBLoader2(
    model: TabContentViewModel,
) : DBLoader, KoinComponent {
    private val logger = model.logger
    private val pagerFragmentViewModel = model.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(model, model.mainActivityViewModel)
    private val mPaneInfo: PaneInfo = model.pagerFragmentViewModel.paneInfo

    /**
     * Returns null records and an empty map when no tab id is available; the yield calls between
     * stages let other coroutines run during a long load.
     */
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Notification>> {
        val start = Clock.System.now().toEpochMilliseconds()

        // タブ情報取得
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, mapOf())

        delegate.loadUnreadDataId(tabId)
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
        }, start)

        val count = tabRecords.size
        if (count > 0) {
            // The first record's updatedAt becomes the last loaded time; the size check keeps
            // index 0 from failing on an empty list.
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        // JSON から Notification を復元する
        val map = HashMap<String, Notification>()
        // Each raw record of type MST_NOTIFICATION is parsed into a Notification; a repeated
        // recordId keeps only the last parsed value.
        delegate.loadRawRecords(tabRecords, count, RowType.MST_NOTIFICATION, { recordId, json ->
            map[recordId] = MastodonObjectFactory(logger).createNotification(json)
        })
        yield()

        logger.ddWithElapsedTime({
            " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
        }, start)
        return Pair(tabRecords, map)
    }

    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val (tabRecords, notificationMap) = delegate.load { getTabRecords() }

            // When this returns true, the loaded records are not reflected and the block yields
            // false.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }

            // Replaces the list while keeping the scroll position, even when tabRecords is null or
            // empty.
            delegate.reflectToTimelineWithReplaceKeepPosition(tabRecords, AnyStatusMap(mstNotificationMap = notificationMap))
            true
        }
    }

    override suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecords, notificationMap) = delegate.load { getTabRecords() }

            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }

            // A null list (no tab id) and an empty list both lead to the initial fetch.
            if (!tabRecords.isNullOrEmpty()) {
                delegate.reflectToTimeline(tabRecords, AnyStatusMap(mstNotificationMap = notificationMap))
                delegate.restoreInitialPosition(tabRecords)
                delegate.startNewDataFetcher()
            } else {
                // DB が空なので初回取得を行う
                delegate.startInitialFetcher()
            }
            true
        }
    }
}
