/*
 * Fetches one page of Mastodon statuses on the IO dispatcher and merges it into the list already
 * held for a pane. The caller-supplied fetcher receives a client built for the tab's account. The
 * returned page is reordered for some instances, then merged with the existing list and pager, and
 * the merge time is stored on the request delegate. The merged list is returned, and when the pane
 * has a tab key, saving the fetched data is handed to RepositoryUtil along with the coroutine
 * scope and auto-update mode.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerTootsMerger
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Status
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

internal class MastodonPagerTweetsRepositoryDelegate(private val logger: MyLogger) {

    @OptIn(ExperimentalTime::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MastodonClient) -> MstPageableResultWithJsonDumpList<Status>,
    ): MergeResult<Status> {
        return withContext(Dispatchers.IO) {
            val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)

            logger.dd { "start" }
            val beforeApiCall = Clock.System.now().toEpochMilliseconds()
            // The fetch result is destructured into the response and its JSON dump list; the dump
            // is used only when saving at the end.
            val (response, jsonDumpList) = fetcher(mastodonClient)
            val pageable = response.value
            val newList = pageable.part
            logger.ddWithElapsedTime(
                { "api call end [${paneInfo.tabKey}][${pageable.part.size}] elapsed[{elapsed}ms]" },
                beforeApiCall
            )

            // マージ
            val beforeMerge = Clock.System.now().toEpochMilliseconds()

            // マージ前にソート(calckeyインスタンスの場合は作成日時の降順)
            val sortedNewList =
                if (MstInstanceCompatChecker(logger, loadMstInstanceInfoAsyncOrNull(tabAccountIdWIN.instanceName, logger, false)).isCalckeyInstance()) {
                    logger.dd { "calckey instance. sort by createdAtAsDate (desc)" }
                    // Statuses with no creation instant are keyed as 0, so they sort after any
                    // status with a positive epoch millisecond.
                    newList.sortedByDescending { it.createdAtAsInstant?.toEpochMilliseconds() ?: 0L }
                } else {
                    newList
                }
            // The caller's statusList object is passed to the merger cast as MutableList, and the
            // same object is later passed to saveMergedData.
            val mergedList = MastodonPagerTootsMerger(logger).merge(
                statusList as MutableList<ListData>, pager, sortedNewList, paneInfo,
                false
            )
            val elapsedOfMerge = Clock.System.now().toEpochMilliseconds() - beforeMerge
            lastRequestDelegate.elapsedTimeOfMerge = elapsedOfMerge

            // キャッシュへの保存
            if (paneInfo.tabKey != null) {
                    RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                        MastodonRepository(
                            paneInfo.tabKey!!,
                            tabAccountIdWIN,
                            logger,
                            lastRequestDelegate,
                        ).saveMergedData(newList, statusList, jsonDumpList)
                    }
            }

            logger.dd { "done" }
            // yield lets other coroutines run and throws CancellationException if this coroutine
            // was cancelled, so a cancelled fetch does not return its merged list.
            yield()
            return@withContext mergedList
        }
    }
}
