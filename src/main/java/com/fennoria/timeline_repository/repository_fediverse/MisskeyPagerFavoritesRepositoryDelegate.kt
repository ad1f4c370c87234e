/*
 * Fetches a page of Misskey favorite notes for one tab account and merges them into the pane's
 * current list. On the IO dispatcher it resolves the account's Misskey instance, hands it to the
 * caller's fetcher, sorts the returned notes newest first and passes them with the existing list
 * and pager to MisskeyPagerFavoritesMerger. The merge duration is written back to the shared
 * LastRequestDelegate, whose auto update mode also decides how the save step runs.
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
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.timeline_repository.merger.MisskeyPagerFavoritesMerger
import com.fennoria.ui_core.repository.MergeResult
import iw.MisskeyNote
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import nv.MisskeyInstance
import yq.PerfClocks

class MisskeyPagerFavoritesRepositoryDelegate(
    private val logger: MyLogger,
) {
    /**
     * The fetcher returns the notes and their raw JSON dumps as a pair; both lists reach the save
     * step.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MisskeyInstance) -> Pair<List<MisskeyNote>, List<JsonDumpDataByString>>
    ): MergeResult<MisskeyNote> {
        return withContext(Dispatchers.IO) {
            val misskey = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
            logger.dd { "start" }
            val start = PerfClocks.clock.now().third
            val (dataList, dataListDumpList) = fetcher(misskey)
            logger.ddWithElapsedTime({
                "api call end [${paneInfo.tabKey}][${dataList.size}] elapsed[{elapsed}ms]"
            }, start)

            val startMerge = PerfClocks.clock.now().third
            logger.dd { "sort by createdAtAsEpochMillis (desc)" }
            // A note without a creation time sorts as 0 and ends up last, so creation times 5,
            // null and 9 come out as 9, 5, null.
            val sortedDataList = dataList.sortedByDescending { it.getCreatedAtAsEpochMillis() ?: 0L }

            val mergeResult = MisskeyPagerFavoritesMerger(logger).merge(
                statusList = statusList,
                pager = pager,
                dataList = sortedDataList,
                paneInfo = paneInfo,
            )

            logger.dd {
                "mergeResult: usedPagerType[${mergeResult.usedPagerType}], insertStartIndex[${mergeResult.insertStartIndex}], " +
                    "lastInsertedItemIndex[${mergeResult.lastInsertedItemIndex}], newTweetCount[${mergeResult.newTweetCount}], " +
                    "insertedCount[${mergeResult.insertedCount}]"
            }

            // Only the merge time is stored here; the API call time is only logged.
            lastRequestDelegate.elapsedTimeOfMerge = PerfClocks.clock.now().third - startMerge

            // Saving runs inline in auto update mode, otherwise it is launched in the given scope
            val autoUpdateMode = lastRequestDelegate.autoUpdateMode
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, autoUpdateMode) {
                // Without a tab key nothing is saved, but the merge result is still returned.
                if (paneInfo.tabKey != null) {
                    val repository = MisskeyRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                    repository.saveMergedFavoriteData(dataList, statusList, dataListDumpList)
                }
            }

            logger.dd { "done" }
            // Gives other coroutines a turn, and lets a cancellation take effect, before the
            // result is returned.
            yield()
            return@withContext mergeResult
        }
    }
}
