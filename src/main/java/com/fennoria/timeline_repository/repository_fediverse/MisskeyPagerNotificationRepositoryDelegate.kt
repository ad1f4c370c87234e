/*
 * Fetches one page of Misskey notifications on the IO dispatcher, merges it into the current list
 * and saves the fetched data. fetchAsync gets a Misskey instance for the account and passes it to
 * the caller's fetcher, which returns the entities plus their JSON dumps. The entities are merged
 * into statusList by MisskeyPagerNotificationMerger. Saving goes through
 * RepositoryUtil.runWhenAutoUpdateModeOrLaunch, using coroutineScope and autoUpdateMode.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository.merger.MisskeyPagerNotificationMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import lw.x_2
import nv.a_2

class MisskeyPagerNotificationRepositoryDelegate(private val logger: MyLogger) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        accountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (misskey: a_2) -> Pair<List<x_2>, List<JsonDumpDataByString>>
    ): MergeResult<x_2> {
        return withContext(Dispatchers.IO) {
            val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

            logger.dd { "start" }

            // APIで取得
            val clock = Clock.System.now().toEpochMilliseconds()
            // The fetcher decides what is requested; dumpList is used only for saving, never for
            // merging.
            val (fediverseStatusEntityList, dumpList) = fetcher(misskey)

            logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${fediverseStatusEntityList.size}] elapsed[{elapsed}ms]" }, clock)

            // 差分マージ
            val mergeClock = Clock.System.now().toEpochMilliseconds()

            val mergeResult = MisskeyPagerNotificationMerger(logger)
                .merge(statusList, pager, fediverseStatusEntityList)
            // Only the merge is timed here: for example, mergeClock 1000 and a finish at 1012
            // store 12 ms.
            lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeClock

            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                // If the pane has no tabKey, saving is skipped; the fetch and merge are unaffected.
                val tabKey = paneInfo.tabKey ?: return@runWhenAutoUpdateModeOrLaunch
                val repository = MisskeyRepository(tabKey, accountIdWIN, logger, lastRequestDelegate)
                // Saving receives the unmerged statusList and the fetched entities, not
                // mergeResult.
                repository.saveMergedNotificationData(fediverseStatusEntityList, statusList, dumpList)
            }

            logger.dd { "done" }

            // yield gives other coroutines a turn and is a cancellation point before the result is
            // returned.
            yield()

            mergeResult
        }
    }
}
