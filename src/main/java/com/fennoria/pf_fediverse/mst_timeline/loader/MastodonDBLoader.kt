/*
 * Loads a Mastodon timeline tab's saved rows from the local database and shows them in the legacy
 * timeline fragment. getTabRecords finds the tab id, loads the unread marker, reads the tab's
 * records, then parses each raw JSON row into a Status keyed by data id. It yields between steps
 * so the coroutine can be cancelled or let others run. Both public methods run inside
 * delegate.execute and return false, without showing anything, when the account changed during
 * loading.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.pf_legacy_timeline.timeline.loader.DBLoaderDelegate
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_repository.loader.TabRecordLoader

import kotlinx.coroutines.yield

import torvanix.api.entity.Status

import org.koin.core.component.KoinComponent

class MastodonDBLoader(private val f: LegacyTimelineFragment) : KoinComponent {
    private val logger = f.logger
    val viewModel = f.viewModel

    private val delegate = DBLoaderDelegate(viewModel, f.mainActivityViewModel, f)

    private val mPaneInfo = f.paneInfo

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Status>> {
        val beforeAt = System.currentTimeMillis()
        // With no tab id there is nothing to read, so it returns null records and an empty map;
        // loadDbAsync treats that null like an empty tab and starts the initial fetcher.
        val tabId = f.pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, emptyMap())

        // 未読
        delegate.loadUnreadDataId(tabId)

        yield()

        // 指定タブIDに含まれる項目 を全て取得
        val tabRecords = TabRecordLoader(logger).loadTabRecords(
            paneInfo = mPaneInfo,
            tabId = tabId,
        ).also { records ->
            logger.ddWithElapsedTime({ "loaded tab records tabId[$tabId], count[${records.size}] elapsed[{elapsed}ms]" }, beforeAt)
        }
        val recordSize = tabRecords.size
        if (recordSize > 0) {
            // The first record's updatedAt is stored as the last loaded time; an empty tab leaves
            // the earlier value untouched.
            f.pagerFragmentViewModel.setLastLoadedTime(tabRecords[0].updatedAt)
        }
        yield()

        // 生データ をまとめて取得
        val statusMap = HashMap<String, Status>()
        // Each raw row becomes one map entry; if two rows share a data id, the later one
        // overwrites the earlier.
        delegate.loadRawRecords(
            tabRecords,
            recordSize,
            RowType.MST_STATUS,
            onRawRecordRetrieved = { dataId, rawJson ->
                statusMap[dataId] = MastodonObjectFactory(logger).createStatus(rawJson)
            })
        yield()

        logger.ddWithElapsedTime(
            {
                " loaded [${mPaneInfo.tabKey}] tabId=[$tabId] [${tabRecords.size}items] elapsed[{elapsed}ms]"
            },
            beforeAt
        )
        return Pair(tabRecords, statusMap)
    }

    suspend fun loadAndReplaceAsync() {
        // タイムライン再読み込みしてみなおす
        delegate.execute {
            val (tabRecords, statusMap) = delegate.load { getTabRecords() }

            // This check runs after the suspending load, so an account switch made while reading
            // is caught before stale rows reach the list.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false

            delegate.reflectToTimelineWithReplaceKeepPosition(
                tabRecords = tabRecords,
                anyStatusMap = AnyStatusMap(status = statusMap) ,
                listener = f
            )
            true
        }
    }

    suspend fun loadDbAsync() {
        // DB読み込み
        delegate.execute {
            // ミュートユーザーのチェック
            if (mPaneInfo.type == PaneType.MST_USER_TOOTS || mPaneInfo.type == PaneType.MST_USER_PINNED_TOOTS) {
                // On user toots and pinned toots panes, a true result from treatMutedUser ends the
                // load as handled, and the database is never read.
                if (UserTootsUtil(f).treatMutedUser()) {
                    return@execute true
                }
            }

            val (tabRecords, statusMap) = delegate.load { getTabRecords() }
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) return@execute false

            // タイムライン表示と新規取得開始
            if (tabRecords.isNullOrEmpty()) {
                delegate.startInitialFetcher()
            } else { // レコードあり:初回ロード
                delegate.reflectToTimeline(
                    tabRecords = tabRecords,
                    statusMap = AnyStatusMap(status = statusMap)
                )

                // param:searchTargetStatusIdString が指定してあれば、その項目へスクロール
                val searchTargetStatusIdString = mPaneInfo.param.searchTargetStatusIdString
                if (searchTargetStatusIdString != null) {
                    // The target is searched only among the loaded records. If no record matches,
                    // the unread marker is left as loadUnreadDataId set it.
                    val found = tabRecords.firstOrNull { it.did.did == searchTargetStatusIdString }
                    if (found != null) {
                        logger.dd { "found searchTargetStatusId[$searchTargetStatusIdString]" }
                        // This is set before restoreInitialPosition runs below.
                        delegate.setMUnreadDataId(DataId(searchTargetStatusIdString))
                    }
                }

                // 表示位置復元
                delegate.restoreInitialPosition()

                // 新規取得開始
                if (mPaneInfo.type == PaneType.MST_HOME_TIMELINE) {
                    // ホームの場合は設定に従う
                    if (TPConfig.autoLoadAtStartup.value) {
                        delegate.startNewDataFetcher()
                    }
                } else {
                    delegate.startNewDataFetcher()
                }

                // リストにフォーカスを移す
                f.mRecyclerViewPresenter.requestFocus()
            }
            true
        }
    }
}
