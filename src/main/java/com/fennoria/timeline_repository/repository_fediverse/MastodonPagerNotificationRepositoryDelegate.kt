/*
 * Fetches one page of Mastodon notifications through a caller-supplied fetcher, merges it into the
 * pane's current list and returns the merge result. Everything runs on the Default dispatcher: the
 * client is resolved, the fetcher is called with it, and MastodonPagerNotificationMerger merges
 * the page. Merge time is recorded on the shared LastRequestDelegate, and saving the page is
 * passed to RepositoryUtil with that delegate's autoUpdateMode and the given scope.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository.merger.MastodonPagerNotificationMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Notification

class MastodonPagerNotificationRepositoryDelegate(val logger: MyLogger) {
    /**
     * The fetcher receives the client as typed nullable, and statusList is the existing pane data
     * the fetched page is merged against and later saved with.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MastodonClient?) -> MstPageableResultWithJsonDumpList<Notification>
    ): MergeResult<Notification> = withContext(Dispatchers.Default) {
        val client = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)

        logger.dd { "start: $tabAccountIdWIN" }

        val pcBeforeApiCall = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // The raw JSON dump list is kept apart from the parsed page so it can be saved alongside
        // the notifications.
        val (response, jsonDumpList) = fetcher(client)
        val pageable = response.value
        logger.ddWithElapsedTime({
            "api call end [${paneInfo.tabKey}][$tabAccountIdWIN][${pageable.part.size}] elapsed[{elapsed}ms]"
        }, pcBeforeApiCall)

        val pcBeforeMerge = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val notificationMerger = MastodonPagerNotificationMerger(logger)
        val mergeResult = notificationMerger.merge(statusList, pager, pageable)
        // Only merge time is stored on the delegate; the API call time is just logged.
        lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - pcBeforeMerge

        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // The tab key is asserted non-null, so a pane without one throws inside this save
            // block.
            val tabKey = paneInfo.tabKey!!
            val repository = MastodonRepository(tabKey, tabAccountIdWIN, logger, lastRequestDelegate)
            repository.saveMergedNotificationData(pageable.part, statusList, jsonDumpList)
        }

        logger.dd { "done" }
        // Suspends once so other coroutines can run, and cancellation is checked before the result
        // is returned.
        yield()
        mergeResult
    }
}
