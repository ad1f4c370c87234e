/*
 * Fetches Misskey items for a pane through a caller-supplied fetcher, merges them into the pane's
 * current list and then saves the merged data. fetchAsync runs its whole body in the context
 * d1_2.a. It resolves an instance from the tab account, passes it to the fetcher, sorts the
 * fetched items newest first, and hands them to MisskeyPagerUserReactionsMerger along with the
 * pager and the existing list. The merge duration is written onto the shared LastRequestDelegate,
 * whose autoUpdateMode is also passed to the save step.
 */
package com.fennoria.timeline_repository.repository_fediverse

import ar.d1_2
import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.timeline_repository.merger.MisskeyPagerUserReactionsMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kw.c_2
import nv.a_2

/**
 * Holds only the logger; each call builds its own merger and repository, so calls share no state
 * through this object.
 */
@Suppress("SpellCheckingInspection")
class MisskeyPagerUserReactionsRepositoryDelegate(
        private val logger: MyLogger
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (a_2) -> Pair<List<c_2>, List<JsonDumpDataByString>>
    ): MergeResult<c_2> {
        return withContext(d1_2.a) {
            val instance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
            logger.dd { "start" }

            // API呼び出し
            run {
                val start = kotlin.time.Clock.System.now().toEpochMilliseconds()
                // The parsed items drive the merge, while both lists go to the save step, which
                // also needs the raw JSON dumps.
                val (apiStatusList, jsonDumpStatusList) = fetcher(instance)
                logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${apiStatusList.size}] elapsed[{elapsed}ms]" }, start)

                // マージ
                val mergeStart = kotlin.time.Clock.System.now().toEpochMilliseconds()
                logger.dd { "sort by createdAtAsEpochMillis (desc)" }
                // Items with no creation time count as 0L and sink to the end, so times 5, null, 9
                // become 9, 5, null.
                val sorted = apiStatusList.sortedByDescending { entity -> entity.getCreatedAtAsEpochMillis() ?: 0L }
                val merger = MisskeyPagerUserReactionsMerger(logger)
                val mergeResult = merger.merge(
                    statusList, pager, sorted, paneInfo
                )
                logger.dd {
                    "mergeResult: " +
                            "usedPagerType[${mergeResult.usedPagerType}], " +
                            "insertStartIndex[${mergeResult.insertStartIndex}], " +
                            "lastInsertedItemIndex[${mergeResult.lastInsertedItemIndex}], " +
                            "newTweetCount[${mergeResult.newTweetCount}], " +
                            "insertedCount[${mergeResult.insertedCount}]"
                }
                val elapsedTimeOfMerge = kotlin.time.Clock.System.now().toEpochMilliseconds() - mergeStart
                // Stored on the shared delegate so the caller can read the merge time; the API
                // call time is only logged.
                lastRequestDelegate.elapsedTimeOfMerge = elapsedTimeOfMerge

                // 保存
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                    // With no tab key nothing is saved, yet the merge result is still returned.
                    if (paneInfo.tabKey != null) {
                        // The save step gets the fetched items in API order, not the sorted list,
                        // along with the pane's list.
                        MisskeyRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                                .saveMergedUserReactionData(apiStatusList, statusList, jsonDumpStatusList)
                    }
                }

                logger.dd { "done" }
                // yield lets other coroutines run and throws here if this one was cancelled,
                // before the result is returned.
                yield()
                mergeResult
            }
        }
    }
}
