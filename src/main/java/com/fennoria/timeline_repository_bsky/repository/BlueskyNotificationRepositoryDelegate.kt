/*
 * Fetches one page of Bluesky notifications on the network context, merges it into the pane's
 * current list and may store it. The caller's fetcher runs through an auto-refreshing call, then a
 * new merger combines the page's items and cursor with statusList and the pager. The merge time is
 * written to the shared LastRequestDelegate, and saving is handed to RepositoryUtil according to
 * its autoUpdateMode.
 */
package com.fennoria.timeline_repository_bsky.repository

import kotlinx.coroutines.yield
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
import com.fennoria.timeline_repository_bsky.merger.BlueskyNotificationMerger
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyNotificationRepositoryDelegate(
    private val logger: MyLogger
) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: BsPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (BlueskyClient) -> BlueskyResultWithJsonDumpList<NotificationListNotificationsNotification>
    ): MergeResult<NotificationListNotificationsNotification> =
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start" }
            val elapsedTimer1 = kotlin.time.Clock.System.now().toEpochMilliseconds()
            // API呼び出し
            val apiCallResultList = Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger, block = fetcher)
            logger.ddWithElapsedTime(
                { "api call end [${paneInfo.tabKey}][${apiCallResultList.list.size}][${apiCallResultList.cursor}][${apiCallResultList.jsonDumpList.size}] elapsed[{elapsed}ms]" },
                elapsedTimer1
            )

            // merge
            val elapsedTimer2 = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val loadedDataList = apiCallResultList.list
            // The existing statusList and the new page's cursor and items go into the merge, so
            // the returned result reflects both old and new data.
            val mergeResult = BlueskyNotificationMerger(logger).merge(statusList, apiCallResultList.cursor, pager, loadedDataList, paneInfo)
            // Merge time is the difference of two epoch-millisecond readings, e.g. 1250 minus 1200
            // gives 50.
            lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - elapsedTimer2

            // save to db
            if (apiCallResultList.saveToDb && paneInfo.tabKey != null) {
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(
                    coroutineScope,
                    lastRequestDelegate.autoUpdateMode
                ) {
                    val repos = BlueskyRepository(
                        paneInfo.tabKey!!,
                        tabAccountIdWIN,
                        logger,
                        lastRequestDelegate
                    )
                    // The raw page from the API is saved, not the merge result, together with the
                    // pane's list and the JSON dumps.
                    repos.saveMergedNotificationData(loadedDataList, statusList, apiCallResultList.jsonDumpList)
                }
            }

            logger.dd { "done" }
            // The yield lets other coroutines run and checks for cancellation before returning.
            yield()
            mergeResult
        }
}
