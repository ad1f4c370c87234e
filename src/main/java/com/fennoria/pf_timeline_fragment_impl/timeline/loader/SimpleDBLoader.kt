/*
 * Loads a timeline tab's saved records from the local database and shows them, either as the tab's
 * first load or as an in-place replacement of what is already shown. The public entry points read
 * fragment state through the fragment and pass the work to DBLoaderDelegate. Each one runs
 * getTabRecords through delegate.load inside delegate.execute. Each then asks the delegate whether
 * an account-id change was handled before touching the display.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import com.fennoria.core.AppCache
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragmentViewModelImpl
import com.fennoria.shared_core.TPConfig
import com.fennoria.timeline_repository.loader.TabRecordLoader
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import twitter4j.Status

class SimpleDBLoader(private val f: TimelineFragment) : KoinComponent {
    private val logger: MyLogger = f.logger

    val viewModel: TimelineFragmentViewModelImpl = f.viewModel
    private val delegate: DBLoaderDelegate =
            DBLoaderDelegate(viewModel, f.mainActivityViewModel, f)

    private val mPaneInfo = f.paneInfo

    /**
     * Returns a null list and an empty map when no tab id can be obtained. Otherwise it returns
     * the loaded records and a map of ids to Status, after retweet-suppressed and blocked entries
     * have gone through their repositories.
     */
    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<Long, Status>?> {
        val startTime = System.currentTimeMillis()
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate()
                ?: return Pair(null, emptyMap())

        // 未読表示用：前回までの読み込み位置より新しいIDを読み出しておく
        delegate.loadUnreadDataId(tabId)

        // Each yield between the heavy steps lets other coroutines run and lets a cancellation
        // stop the load early.
        yield()

        // レコード読み込み
        val tabRecordLoader = TabRecordLoader(logger)
        val statuses = tabRecordLoader.loadTabRecords(mPaneInfo, tabId)

        logger.ddWithElapsedTime("loaded tab records tabId[$tabId], count[${statuses.size}] elapsed[{elapsed}ms]", startTime)

        val dbCount = statuses.size
        // Only a non-empty result updates the last loaded time, taken from the first record's
        // updatedAt.
        if (dbCount > 0) {
            val nextData = statuses[0]
            f.pagerFragmentViewModel.setLastLoadedTime(nextData.updatedAt)
        }
        yield()

        // TabRecordへ格納
        val rawRecordMap = HashMap<Long, Status>()
        delegate.loadRawRecords(statuses, dbCount, rawRecordMap, null, null, null)
        yield()

        logger.ddWithElapsedTime(" loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "] [" + statuses.size + "items] elapsed[{elapsed}ms]", startTime)

        // void block if retweet suppressing, block tweets
        val accountId = f.tabAccountId
        val noRetweetsIdsRepository = AppCache.getNoRetweetsIdsRepository(accountId)
        // The results of both filtering calls are ignored, and the same list and map objects
        // passed to them are returned below.
        noRetweetsIdsRepository.removeRetweetsInNoRetweetsIdsToTabRecords(statuses, rawRecordMap, logger)
        val blocksTweetIdsRepository = AppCache.getBlocksTweetIdsRepository(accountId)
        blocksTweetIdsRepository.removeBlockingTweetsTabRecords(statuses, rawRecordMap, logger)

        return Pair(statuses, rawRecordMap)
    }

    // DBの内容の読み込み完了後、古いデータを維持したまま読み替え
    suspend fun loadAndReplaceAsync() {
        delegate.execute {
            val (tabRecordList, rawRecordMap) = delegate.load {
                getTabRecords()
            }

            // Checked after the load: when the delegate reports it handled an account-id change,
            // nothing is displayed and the block returns false.
            val handled = delegate.restoreDBLoadStateIfAccountIdChanged()
            if (handled) {
                return@execute false
            } else {
                // Here an empty result only logs a warning, and the block still returns true.
                if (tabRecordList.isNullOrEmpty()) {
                    logger.ww("DBがないので処理不要(自動更新からのDBロードなので本来はあり得ないルート)")
                } else {
                    // 既存表示を維持したまま読み替え
                    delegate.reflectToTimelineWithReplaceKeepPosition(tabRecordList, rawRecordMap, f)
                }
                return@execute true
            }
        }
    }

    // [タブ起動処理]初期ロード処理(DBロード⇒フェッチ_or_自動更新)
    suspend fun loadDbAsync() {
        delegate.execute {
            // 表示データロード(DB)
            val (tabRecordList, rawRecordMap) = delegate.load {
                getTabRecords()
            }

            val handled = delegate.restoreDBLoadStateIfAccountIdChanged()
            if (handled) {
                return@execute false
            } else {
                // An empty database starts the initial fetcher instead of displaying anything. A
                // non-empty one is displayed, the old position is restored, and the new-data
                // fetcher starts for every non-home pane. For the home timeline it starts only
                // when autoLoadAtStartup is true.
                if (tabRecordList.isNullOrEmpty()) {
                    // DBに情報なし⇒最新ツイートを読み込み(現在から過去へ)
                    delegate.startInitialFetcher()
                } else {
                    // DBに情報あり⇒basic processでリストに登録(抜かす処理などは実施しない)
                    delegate.reflectToTimeline(
                            tabRecordList, rawRecordMap,
                            emptyMap(), emptyMap(), emptyMap())

                    // 元々見ていた位置を復帰
                    delegate.restoreInitialPosition()

                    // データ更新(AutoUpdate用)
                    // ホームタイムライン以外は常に、ホームタイムラインは起動時自動読み込み設定が有効な場合のみ実行する
                    if (mPaneInfo.type != PaneType.TW_HOME_TIMELINE
                            || TPConfig.autoLoadAtStartup.value as Boolean) {
                        // 以後のデータロードを開始⇒最新へ追いついたら自動結合される
                        delegate.startNewDataFetcher()
                    }

                    // フォーカスセット
                    f.mRecyclerViewPresenter.requestFocus()
                }
                return@execute true
            }
        }
    }
}
