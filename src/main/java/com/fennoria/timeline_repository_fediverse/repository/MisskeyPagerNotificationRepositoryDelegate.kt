/*
 * Fetches Misskey notifications through a caller-supplied fetcher on the Default dispatcher,
 * merges them into the pane's existing list, and returns the merge result. The fetched
 * notifications and their JSON dumps are then handed to MisskeyRepository for saving through
 * RepositoryUtil, after the merge has run. The merge duration is written into the shared
 * LastRequestDelegate.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotificationMerger
import misskey4j.entity.Notification
import misskey4j.Misskey
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class MisskeyPagerNotificationRepositoryDelegate(
    private val logger: MyLogger,
) {
    /**
     * The fetcher receives the Misskey instance built for tabAccountIdWIN and must return the
     * notifications together with their JSON dumps.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (misskeyInstance: Misskey) -> Pair<List<Notification>, List<JsonDumpDataByString>>
    ): MergeResult<Notification> = withContext(Dispatchers.Default) {
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)

        logger.dd { "start" }

        // API 呼び出し
        val apiStartTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val (result, jsonDumpList) = fetcher(misskeyInstance)

        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${result.size}] elapsed[{elapsed}ms]" }, apiStartTime)

        // 通知マージ
        val mergeStartTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        // The merger receives the caller's own statusList object through a cast, not a copy.
        val mergeResult = MisskeyPagerNotificationMerger(logger).merge(
            statusList as MutableList<ListData>,
            pager,
            result
        )
        // Stores the merge duration in milliseconds, for example a start at 1000 and an end at
        // 1040 gives 40.
        lastRequestDelegate.elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - mergeStartTime

        // 通知データ保存
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            MisskeyRepository(
                paneInfo.tabKey!!,
                tabAccountIdWIN,
                logger,
                lastRequestDelegate
            ).saveMergedNotificationData(
                result,
                statusList,
                jsonDumpList
            )
        }

        logger.dd { "done" }

        // Suspends briefly so other coroutines can run, and throws if this coroutine was
        // cancelled.
        yield()

        return@withContext mergeResult
    }
}
