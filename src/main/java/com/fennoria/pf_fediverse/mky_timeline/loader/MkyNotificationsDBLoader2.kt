/*
 * Loads a Misskey notifications tab from stored records and passes them to the shared lazy-column
 * delegate for display. Both public loaders run inside delegate.execute. Each gets its data
 * through getTabRecords and returns false, discarding the data, if the account changed during the
 * load. getTabRecords first loads unread ids, then the tab records, then turns each raw record
 * into a Notification keyed by status id, yielding between steps. loadAndReplaceAsync swaps the
 * data in place. loadDbAsync either starts the initial fetch or shows the data, restores the
 * scroll position and starts fetching new items.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader

import com.fennoria.core.api.DBLoader
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import misskey4j.entity.Notification
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import kotlin.time.Clock

class MkyNotificationsDBLoader2(model: TabContentViewModel) : DBLoader, KoinComponent {

    private val logger: MyLogger = model.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = model.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(model, model.mainActivityViewModel)

    private val mPaneInfo: PaneInfo = model.pagerFragmentViewModel.paneInfo

    /**
     * 各種Tab用レコード読み込み処理
     */
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Notification>> {
        // 経過時間ログ用の開始時刻
        val startedAt = Clock.System.now().toEpochMilliseconds()

        // Without a tab id this returns null records and an empty map. loadDbAsync then treats
        // null like an empty list.
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        delegate.loadUnreadDataId(tabId)
        // Each yield gives other coroutines a chance to run between the database steps of this
        // long load.
        yield()

        val tabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ describeLoadedRecords(tabId, tabRecords) }, startedAt)
        val count = tabRecords.count()
        // Sets the last loaded time only when there is at least one record, using the record at
        // index 0.
        if (count > 0) {
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }

        yield()

        val notificationMap = HashMap<String, Notification>()
        // If two raw records share a statusId, the map keeps the notification converted last.
        delegate.loadRawRecords(tabRecords, count, RowType.MKY_NOTIFICATION) { statusId, abstractEntity ->
            val mkyNotification = MisskeyObjectFactory2(logger).createNotification(abstractEntity)
            notificationMap[statusId] = mkyNotification
        }

        yield()

        logger.ddWithElapsedTime(
            {
                " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
            },
            startedAt
        )
        return Pair(tabRecords, notificationMap)
    }

    private fun describeLoadedRecords(tabId: TabId, records: List<TabRecord>): String {
        return "loaded tab records tabId[$tabId], count[${records.size}] elapsed[{elapsed}ms]"
    }

    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val pair = delegate.load { getTabRecords() }
            // If the account changed while loading, the loaded data belongs to the old account and
            // is dropped.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false
            val tabRecords = pair.first
            val notificationMap = pair.second
            // Unlike loadDbAsync, null or empty records are passed on as they are, and no fetcher
            // is started.
            delegate.reflectToTimelineWithReplaceKeepPosition(tabRecords, AnyStatusMap(mkyNotificationMap = notificationMap))
            return@execute true
        }
    }

    override suspend fun loadDbAsync() {
        delegate.execute {
            val pair = delegate.load { getTabRecords() }
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false
            val tabRecords = pair.first
            val notificationMap = pair.second
            if (tabRecords.isNullOrEmpty()) {
                // レコードが無ければ初回取得を開始
                delegate.startInitialFetcher()
            } else {
                delegate.reflectToTimeline(tabRecords, AnyStatusMap(mkyNotificationMap = notificationMap))

                // スクロール位置復帰
                delegate.restoreInitialPosition(tabRecords)

                // 新着データの取得開始
                delegate.startNewDataFetcher()
            }
            return@execute true
        }
    }
}
