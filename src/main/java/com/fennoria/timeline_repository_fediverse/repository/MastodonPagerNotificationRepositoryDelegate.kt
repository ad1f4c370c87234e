/*
 * Runs a caller-supplied Mastodon notification fetch on the IO dispatcher, merges the fetched page
 * into the existing list and returns the merge result. The fetcher receives a client built for the
 * tab's account. Its page goes to MastodonPagerNotificationMerger along with the pager and the
 * current list, and the merge time is written to lastRequestDelegate. Saving to the database goes
 * through RepositoryUtil.runWhenAutoUpdateModeOrLaunch with the caller's scope, using the same
 * page and JSON dumps.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerNotificationMerger
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import torvanix.MastodonClient
import torvanix.api.entity.Notification

class MastodonPagerNotificationRepositoryDelegate(private val logger: MyLogger) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (mastodonClient: MastodonClient) -> MstPageableResultWithJsonDumpList<Notification>
    ): MergeResult<Notification> {
        return withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)
            logger.dd { "start: $tabAccountIdWIN" }
            val start = Clock.System.now().toEpochMilliseconds()

            // The fetcher decides which page to request. Its result splits into the pageable
            // response and the raw JSON dumps, which are saved later.
            val (response, jsonDumpList) = fetcher(mastodonClient)

            val result = response.value
            logger.ddWithElapsedTime(
                { "api call end [${paneInfo.tabKey}][$tabAccountIdWIN][${result.part.size}] elapsed[{elapsed}ms]" },
                start
            )

            // マージ
            val start2 = Clock.System.now().toEpochMilliseconds()
            val merger = MastodonPagerNotificationMerger(logger)
            val mergeResult = merger.merge(statusList, pager, result)
            // Only the merge step is stored as a duration; the API call time is just logged.
            lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start2

            // DBに保存
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                // tabKey must be non-null here, or the !! throws inside the save block.
                MastodonRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                    .saveMergedNotificationData(result.part, statusList, jsonDumpList)
            }

            // 完了
            logger.dd { "done" }

            // Gives other coroutines a chance to run and checks for cancellation before the merge
            // result is returned.
            yield()
            mergeResult
        }
    }
}
