/*
 * Reads a Bluesky notification tab from the local database and hands it to the timeline.
 * getTabRecords resolves the tab id, loads unread markers and tab records, then turns each stored
 * raw JSON into a notification keyed by record key. loadDbAsync runs that through the delegate
 * and, unless the account check stops it, either shows the records and starts fetching new data
 * or, when nothing came back, starts the initial fetch.
 */
package com.fennoria.pf_bsky.timeline.loader

import kotlinx.coroutines.yield
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification
import kotlin.time.Clock

class BlueskyNotificationDBLoader(model: TabContentViewModel) : KoinComponent {
    private val logger = model.logger
    private val pagerFragmentViewModel = model.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(model, model.mainActivityViewModel)
    private val mPaneInfo = pagerFragmentViewModel.paneInfo

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, NotificationListNotificationsNotification>> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        // Without a tab id the records are null, which loadDbAsync handles the same as an empty
        // tab.
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)

        // Yields between database steps so other coroutines on this dispatcher can run.
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
        }, startTime)

        val count = tabRecords.size
        // Guards the index below; an empty tab leaves the last loaded time unchanged.
        if (count > 0) {
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }

        yield()

        // raw JSON records keyed by record key
        val statusMap = HashMap<String, NotificationListNotificationsNotification>()
        // The callback runs once per raw record; a repeated key keeps only the last parsed
        // notification.
        delegate.loadRawRecords(tabRecords, count, RowType.BS_NOTIFICATION) { key, json ->
            statusMap[key] = BlueskyObjectFactory(logger).createNotification(json)
        }

        yield()
        logger.ddWithElapsedTime({ " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]" }, startTime)
        return Pair(tabRecords, statusMap)
    }

    suspend fun loadDbAsync() {
        delegate.execute {
            val result = delegate.load { getTabRecords() }
            val records = result.first
            val statusMap = result.second
            // When this returns true the block returns false before the timeline is touched.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false
            if (records != null && records.isNotEmpty()) {
                delegate.reflectToTimeline(records, AnyStatusMap(bsNotificationMap = statusMap))
                delegate.restoreInitialPosition(records)
                delegate.startNewDataFetcher()
            } else {
                delegate.startInitialFetcher()
            }
            true
        }
    }
}
