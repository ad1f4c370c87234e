/*
 * Loads a Bluesky timeline tab's saved records from the local database and hands them to the
 * timeline through a LazyColumnDBLoaderDelegate. Both public entry points run inside
 * delegate.execute, obtain records and parsed posts from getTabRecords, then stop early if the
 * account changed meanwhile. getTabRecords resolves the tab id, loads the unread marker, reads the
 * tab records and parses each stored row's JSON into a post keyed by its unique key. The replace
 * path swaps the timeline while keeping scroll position; the initial path also restores position
 * and starts a fetcher.
 */
package com.fennoria.pf_bsky.timeline.loader

import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.timeline_repository_base.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class BlueskyDBLoader(model: BsTimelineViewModel) : DBLoader, KoinComponent {
    private val logger: MyLogger = model.logger
    private val pagerFragmentViewModel: PagerFragmentViewModel = model.pagerFragmentViewModel
    private val delegate = LazyColumnDBLoaderDelegate(model, model.mainActivityViewModel)
    private val mPaneInfo: PaneInfo = model.paneInfo

    // load/onDbLoadCompleted/onDbData/reflectToTimelineWithReplace
    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val (tabRecords, rawRecordMap) = delegate.load {
                getTabRecords()
            }

            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false // アカウント切替時はここまで

            delegate.reflectToTimelineWithReplaceKeepPosition(tabRecords,
                AnyStatusMap(bsStatusMap = rawRecordMap))
            true
        }
    }

    // load/onDbLoadCompleted/onDbData
    override suspend fun loadDbAsync() {
        delegate.execute {
            logger.dd { "start loadDbAsync for ${mPaneInfo.tabKey}" }
            val (tabRecords, rawRecordMap) = delegate.load {
                getTabRecords()
            }

            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false // アカウント切替時はここまで
            // A null list (no tab id) and an empty list are handled alike: nothing is shown and
            // the initial fetcher is started instead.
            if (tabRecords != null && tabRecords.isNotEmpty()) {
                delegate.reflectToTimeline(tabRecords, AnyStatusMap(bsStatusMap = rawRecordMap))
                tabRecords.let {
                    mPaneInfo.param.searchTargetStatusIdString?.let {
                        // The search target id is compared with each record's did string; on a
                        // match it becomes the delegate's unread data id.
                        val targetStatus = tabRecords.firstOrNull { record -> record.did.did == it }
                        if (targetStatus != null) {
                            logger.dd { "found searchTargetStatusId[$it]" }
                            delegate.mUnreadDataId = DataId(it)
                        } else {
                            logger.ww("not found searchTargetStatusId[$it]")
                        }
                    }
                }
                // Position is restored only after the unread data id may have been set above.
                delegate.restoreInitialPosition(tabRecords)
                // The home timeline fetches newer data at startup only when autoLoadAtStartup is
                // on; every other pane type always starts the new-data fetcher.
                if (mPaneInfo.type == PaneType.BS_HOME_TIMELINE) {
                    if (TPConfig2.autoLoadAtStartup.value) {
                        delegate.startNewDataFetcher()
                    }
                } else {
                    delegate.startNewDataFetcher()
                }
            } else {
                delegate.startInitialFetcher()
            }

            true
        }
    }

    // [TimelineRepositoryXxx].loadTabRecordsxxx() を呼び出すところ
    @OptIn(ExperimentalTime::class)
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, FeedDefsFeedViewPost>> {
        // This is the start timestamp in milliseconds, not a duration; both log calls measure from
        // it, so the second one covers the whole load.
        val elapsed = Clock.System.now().toEpochMilliseconds()

        // 前準備
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: run {
            logger.ww("getTabRecords failed: invalid tabId, tabKey[${mPaneInfo.tabKey}]")
            // Returning a null list with an empty map lets loadDbAsync fall back to the initial
            // fetcher.
            return Pair(null, emptyMap())
        }

        delegate.loadUnreadDataId(tabId)

        // Each yield lets other coroutines run between database steps and gives cancellation a
        // chance to take effect.
        yield()

        // タブ・レコード取得
        val timelineRepository = TabRecordLoader(logger)
        val tabRecords = timelineRepository.loadTabRecords(mPaneInfo, tabId)

        logger.ddWithElapsedTime({
            "loaded tab records tabId[$tabId], count[${tabRecords.size}] elapsed[{elapsed}ms]"
        }, elapsed)
        if (tabRecords.size > 0) {
            // The first record's updatedAt is recorded as the last loaded time.
            pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        // レコード取得：まとめて
        val postRawRecordMap = HashMap<String, FeedDefsFeedViewPost>()
        // Each BS_STATUS raw row is parsed into a FeedDefsFeedViewPost; if two rows share a unique
        // key, the later one overwrites the earlier entry.
        delegate.loadRawRecords(tabRecords, tabRecords.size, RowType.BS_STATUS, { uniqueKey, json ->
            val bto = BlueskyObjectFactory(logger).createStatus(json)
            postRawRecordMap[uniqueKey] = bto
        })
        yield()

        logger.ddWithElapsedTime({
            " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
        }, elapsed)

        // 準備完了
        return Pair(tabRecords, postRawRecordMap)
    }

}
