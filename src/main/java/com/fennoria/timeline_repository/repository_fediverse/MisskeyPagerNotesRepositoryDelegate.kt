/*
 * Fetches a page of notes through the caller-supplied fetcher on the IO dispatcher, sorts them
 * newest first and merges them into the pane's current list with MisskeyPagerNotesMerger. The time
 * spent merging is stored on lastRequestDelegate. The raw notes and their JSON dumps are then
 * passed to MisskeyRepository for saving, scheduled through RepositoryUtil according to the
 * auto-update mode. The merge result is what the caller receives.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.timeline_repository.merger.MisskeyPagerNotesMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import lw.v_2
import nv.a_2
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * ページャー付きノート取得用デリゲート
 */
internal class MisskeyPagerNotesRepositoryDelegate(private val logger: MyLogger) {
    @OptIn(ExperimentalTime::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (a_2) -> Pair<List<v_2>, List<com.fennoria.db_api.JsonDumpDataByString>>,
    ): MergeResult<v_2> = withContext(Dispatchers.IO) {
        // A fresh instance is obtained on each call and handed to the fetcher. In debug mode its
        // HTTP/2 info is dumped before and after the request, so the two dumps bracket the call.
        val misskey = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
        logger.dd { "start" }
        if (TkConfig.debugMode) {
            MisskeyUtil2.dumpHttp2Info(logger, misskey)
        }
        // タイムライン取得
        val requestStartMs = Clock.System.now().toEpochMilliseconds()
        val (result, jsonDumpList) = fetcher(misskey)
        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${result.size}] elapsed[{elapsed}ms]" }, requestStartMs)
        if (TkConfig.debugMode) {
            MisskeyUtil2.dumpHttp2Info(logger, misskey)
        }

        // マージ
        val mergeStartMs = Clock.System.now().toEpochMilliseconds()
        logger.dd { "sort by createdAtAsEpochMillis (desc)" }
        // Notes without a creation time map to 0 and sink to the end, so times 300, null and 500
        // sort as 500, 300, null. The unsorted result is what gets saved below.
        val sortedNotes = result.sortedByDescending { it.getCreatedAtAsEpochMillis() ?: 0L }
        val merger = MisskeyPagerNotesMerger(logger)
        val mergeResult = merger.merge(statusList, pager, sortedNotes, paneInfo)
        logger.dd {
            "mergeResult: usedPagerType[${mergeResult.usedPagerType}], insertStartIndex[${mergeResult.insertStartIndex}], " +
                    "lastInsertedItemIndex[${mergeResult.lastInsertedItemIndex}], newTweetCount[${mergeResult.newTweetCount}], " +
                    "insertedCount[${mergeResult.insertedCount}]"
        }
        // Only the merge is timed into the delegate. The API call duration is only logged.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStartMs

        // DB保存
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // Without a tab key nothing is saved, but the merge result is still returned.
            paneInfo.tabKey?.let { tabKey ->
                MisskeyRepository(tabKey, tabAccountIdWIN, logger, lastRequestDelegate).saveMergedNoteData(
                    result,
                    statusList,
                    jsonDumpList
                )
            }
        }

        logger.dd { "done" }
        // Lets other coroutines run, and throws if this one was cancelled, before the result is
        // returned.
        yield()
        mergeResult
    }
}
