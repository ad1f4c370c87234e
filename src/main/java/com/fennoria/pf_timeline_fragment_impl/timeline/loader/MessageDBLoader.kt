/*
 * Loads a direct-message tab's stored records and their raw twitter4j messages from the database
 * and shows them when the timeline starts. loadDbAsync runs its block through
 * DBLoaderDelegate.execute, gets data from getTabRecords via delegate.load, then either reflects
 * the stored rows or starts the initial fetcher when there are none.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.loader

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.PaneInfo
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.yield
import twitter4j.DirectMessage

class MessageDBLoader(private val f: TimelineFragment) {
    private val delegate: DBLoaderDelegate = DBLoaderDelegate(f.viewModel, f.mainActivityViewModel, f)
    private val mPaneInfo: PaneInfo = f.paneInfo
    private val logger: MyLogger = f.logger

    suspend fun loadDbAsync() {
        delegate.execute {
            val (tabRecordList, directMessageList) = delegate.load { getTabRecords() }

            // When this check returns true, the block yields false and the loaded messages are not
            // shown.
            if (delegate.restoreDBLoadStateIfAccountIdChanged()) {
                false
            } else {


                // A null list (no tab id yet) and an empty list both take the initial-fetcher
                // branch.
                if (tabRecordList?.isNotEmpty() == true) {
                    delegate.reflectToTimeline(
                        tabRecordList, emptyMap(), directMessageList, emptyMap(), emptyMap()
                    )

                    delegate.restoreInitialPosition()
                    // Unlike the Mastodon loader, this always starts fetching newer data once
                    // stored rows are shown, with no startup setting checked.
                    delegate.startNewDataFetcher()
                    f.mRecyclerViewPresenter.requestFocus()
                } else {
                    delegate.startInitialFetcher()
                }
                true
            }
        }
    }

    private suspend fun getTabRecords(): Pair<List<TabRecord>?, Map<Long, DirectMessage>> {
        // DBから読み込み(同期)
        val startTime = System.currentTimeMillis()
        val tabId = f.pagerFragmentViewModel.getTabIdOrCreate() ?: return Pair(null, emptyMap()) // マスターがまだ作られていなければ抜ける
        delegate.loadUnreadDataId(tabId)
        yield()    // yieldしてからDB読み込み

        // DM - 読み込み件数の上限
        val limit = TPConfig.saveRecordCountWithoutTimeline.value
        logger.dd("limit[$limit]")

        // DM - DMを取得
        val messages = f.tabDataStore.getTabRecordListOrderByDidDesc(tabId, limit)
        val messagesSize = messages.size
        // The first row of the did-descending list sets the last loaded time; with no rows it is
        // left unchanged.
        if (messagesSize > 0) {
            // 最新の取得済みDM情報を更新
            f.pagerFragmentViewModel.setLastLoadedTime(messages[0].updatedAt)
        }
        logger.ddWithElapsedTime("loaded tab records tabId[$tabId], count[$messagesSize] elapsed[{elapsed}ms]", startTime)

        val targetRawRecordMap = HashMap<Long, twitter4j.DirectMessage>()

        // DM - Rawのデータを読み込み
        yield()
        // Messages go into the fourth argument; every other map slot stays null, and this map
        // becomes the second half of the result.
        delegate.loadRawRecords(messages, messagesSize, null, targetRawRecordMap, null, null)
        yield()
        logger.ddWithElapsedTime(
            " loaded [" + mPaneInfo.tabKey + "] tabId=[" + tabId + "]" +
                "[" + messages.size + "items] elapsed[{elapsed}ms]",
            startTime
        )
        return Pair(messages, targetRawRecordMap)
    }
}
