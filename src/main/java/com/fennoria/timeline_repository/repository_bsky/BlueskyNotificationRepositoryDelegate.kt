/*
 * Fetches one page of Bluesky notifications through a caller-supplied fetcher, merges it into the
 * notifications already shown, and may store the fetched data. The fetch runs first, then the
 * merge into statusList using the pager and the returned cursor, then an optional save. The shared
 * LastRequestDelegate receives the merge's elapsed time and supplies autoUpdateMode for the save.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
import com.fennoria.timeline_repository.merger.BlueskyNotificationMerger
import com.fennoria.ui_core.repository.MergeResult
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

/**
 * Holds only the logger; each call builds its own merger and repository.
 */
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
        fetcher: suspend (client: BlueskyClient) -> BlueskyResultWithJsonDumpList<NotificationListNotificationsNotification>
    ): MergeResult<NotificationListNotificationsNotification> {
        // The whole body runs inside withNetworkContext, and its last expression, mergeResult, is
        // what this method returns.
        return CoroutineUtil2.withNetworkContext {
            logger.dd { "start" }

            // kotlin.time.Clock.System.now().toEpochMilliseconds() is read here and subtracted at the merge step, so it must return a
            // time value in milliseconds for the elapsed figures to be correct.
            val apiCallStartTime = kotlin.time.Clock.System.now().toEpochMilliseconds()

            // The fetcher decides which endpoint is called; it receives the client that
            // executeWithAutoRefresh supplies for the tab's account.
            val resultWithJsonDumpList = Bsky4JUtil2.executeWithAutoRefresh(tabAccountIdWIN, logger) { client ->
                fetcher(client)
            }

            // The {elapsed} placeholder is filled from apiCallStartTime, so this line reports the
            // API call time only.
            logger.ddWithElapsedTime(
                { "api call end [" + paneInfo.tabKey + "][" + resultWithJsonDumpList.list.size + "][" + resultWithJsonDumpList.cursor + "][" + resultWithJsonDumpList.jsonDumpList.size + "] elapsed[{elapsed}ms]" },
                apiCallStartTime
            )

            val mergeStartTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
            val mergeResult = BlueskyNotificationMerger(logger).merge(
                statusList,
                resultWithJsonDumpList.cursor,
                pager,
                resultWithJsonDumpList.list,
                paneInfo
            )
            // Only the merge duration is stored on the delegate; the API call time is just logged.
            lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - mergeStartTime

            // The tabKey check is what makes the tabKey!! inside the save block non-null.
            if (resultWithJsonDumpList.saveToDb && paneInfo.tabKey != null) {
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(
                    coroutineScope,
                    lastRequestDelegate.autoUpdateMode
                ) {
                    val repository = BlueskyRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                    // The save receives the raw fetched list and its JSON dumps, not mergeResult.
                    repository.saveMergedNotificationData(
                        resultWithJsonDumpList.list,
                        statusList,
                        resultWithJsonDumpList.jsonDumpList
                    )
                }
            }

            logger.dd { "done" }
            // Suspends once so other coroutines can run, and cancellation is noticed, before the
            // result is returned.
            yield()
            mergeResult
        }
    }
}
