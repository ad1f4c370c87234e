/*
 * Loads a Mastodon timeline tab from the local database and puts it on screen. getTabRecords reads
 * the tab's records, stores the first record's updatedAt as the last loaded time, and turns each
 * saved raw JSON into a Status keyed by record key. Both entry points run it through delegate.load
 * inside delegate.execute, then end with false if the delegate reports an account switch.
 * loadDbAsync then starts an initial fetch when nothing is stored, or shows the records, positions
 * the list and may start a new-data fetch. loadAndReplaceAsync replaces the shown list while
 * keeping position.
 */
package com.fennoria.pf_fediverse.mst_timeline.loader

import com.fennoria.core.api.DBLoader
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneType
import com.fennoria.domain.RowType
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate
import com.fennoria.pf_fediverse.mst_timeline.usecase.UserTootsUtil
import com.fennoria.timeline_repository_base.loader.TabRecordLoader

import kotlinx.coroutines.yield

import torvanix.api.entity.Status

import org.koin.core.component.KoinComponent

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MastodonDBLoader2(
    private val viewModel: TabContentViewModel
) : DBLoader, KoinComponent {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    /**
     * The delegate holds the shared load state, such as mUnreadDataId, that both entry points and
     * getTabRecords read and change.
     */
    private val delegate = LazyColumnDBLoaderDelegate(viewModel, viewModel.mainActivityViewModel)
    private val mPaneInfo = viewModel.pagerFragmentViewModel.paneInfo

    @OptIn(ExperimentalTime::class)
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<String, Status>> {
        // Holds the start instant in epoch milliseconds, passed as the reference time to both
        // ddWithElapsedTime calls.
        val elapsed = Clock.System.now().toEpochMilliseconds()
        // TabRecords から TabRecordRows を得る
        val tabId = pagerFragmentViewModel.tabIdOrCreate ?: return Pair(null, mapOf()) // タブIDが得られない場合
        // 未読IDの取得
        delegate.loadUnreadDataId(tabId)
        // Each yield is a cancellation point between stages and lets other coroutines run.
        yield()
        val allTabRecords = TabRecordLoader(logger).loadTabRecords(mPaneInfo, tabId)
        logger.ddWithElapsedTime({ "loaded tab records tabId[$tabId], count[${allTabRecords.size}] elapsed[{elapsed}ms]" }, elapsed)
        // 最終読み込み日時を記録する
        val activityCount = allTabRecords.size
        if (activityCount > 0) {
            // Only read when at least one record exists, so an empty tab leaves the last loaded
            // time unchanged.
            val dbLastLoadedTime = allTabRecords[0].updatedAt
            pagerFragmentViewModel.setLastLoadedTime(dbLastLoadedTime)
        }

        yield()
        // 保存済みの生JSONからStatusを生成する
        val idToRawJsonMapFromRecords = hashMapOf<String, Status>()
        // The callback fills the map with one Status per raw record of type MST_STATUS, keyed by
        // its record key.
        delegate.loadRawRecords(allTabRecords, activityCount, RowType.MST_STATUS) { recordKey, rawJson ->
            val status = MastodonObjectFactory(logger).createStatus(rawJson)
            idToRawJsonMapFromRecords[recordKey] = status
        }
        yield()

        logger.ddWithElapsedTime({ " loaded [${mPaneInfo.tabKey}] tabId=[${tabId}] [${allTabRecords.size}" +
            "items] elapsed[{elapsed}ms]" }, elapsed)
        // The first element is null only when no tab ID could be obtained; an empty list means the
        // tab has no stored records.
        return Pair(allTabRecords, idToRawJsonMapFromRecords)
    }

    override suspend fun loadDbAsync() {
        delegate.execute {
            // ユーザーのトゥートタブの場合
            when(mPaneInfo.type) {
                PaneType.MST_USER_TOOTS, PaneType.MST_USER_PINNED_TOOTS -> {
                    // When this returns true the DB load is skipped entirely and the run still
                    // counts as done.
                    if (UserTootsUtil(viewModel).treatMutedUser()) {
                        // ミュート対象ユーザーのタブの場合: 以降の処理をせず完了扱い
                        return@execute true
                    }
                }
                else -> {
                }
            }

            val (allTabRecords, idToRawJsonMapFromRecords) = delegate.load { getTabRecords() }

            // アカウントが切り替わっていたら中断
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }

            // Null (no tab ID) and an empty list both lead to the initial fetch instead of showing
            // anything.
            if (allTabRecords == null || allTabRecords.isEmpty()) {
                // 未読含めてDB上の項目が0なら、Web apiを呼び出してデータを取得する
                delegate.startInitialFetcher()
            } else {
                // DB表示実施
                // 画面に表示する
                delegate.reflectToTimeline(
                    allTabRecords,
                    AnyStatusMap(mstStatusMap =  idToRawJsonMapFromRecords)
                )

                // 表示系途中エントリへ移動する
                val searchTargetStatusIdString = mPaneInfo.param.searchTargetStatusIdString
                if (searchTargetStatusIdString != null) {
                    // searchTargetStatusIdが設定されている場合はそのstatusIdがリストに存在するかどうかチェック
                    val item = allTabRecords.firstOrNull { it.did.did == searchTargetStatusIdString }
                    if (item != null) {
                        // 該当アイテムあり：searchTargetStatusIdを強制的に未読IDとして設定
                        logger.dd {"found searchTargetStatusId[$searchTargetStatusIdString]"}
                        // Set before restoreInitialPosition runs, so the found status replaces the
                        // unread ID loaded earlier.
                        delegate.mUnreadDataId = DataId(searchTargetStatusIdString)
                    }
                }
                delegate.restoreInitialPosition(allTabRecords)

                // The home timeline fetches new data only when autoLoadAtStartup is on; every
                // other pane type always does.
                if (mPaneInfo.type == PaneType.MST_HOME_TIMELINE) {
                    if (TPConfig2.autoLoadAtStartup.value) {
                        // ホームTLの場合、設定時のみ startNewDataFetcher する
                        delegate.startNewDataFetcher()
                    }
                } else {
                    // ホームTL以外の場合は startNewDataFetcher する
                    delegate.startNewDataFetcher()
                }
            }
            return@execute true
        }
    }

    override suspend fun loadAndReplaceAsync() {
        delegate.execute {
            // Unlike loadDbAsync, there is no empty or null check here; the result goes straight
            // to the replace call.
            val (allTabRecords, dataIdToStatusMap) = delegate.load { getTabRecords() }
            // アカウントが切り替わっていたら中断
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                return@execute false
            }
            // リプレース
            delegate.reflectToTimelineWithReplaceKeepPosition(
                allTabRecords,
                AnyStatusMap(mstStatusMap = dataIdToStatusMap)
            )
            return@execute true
        }
    }
}
