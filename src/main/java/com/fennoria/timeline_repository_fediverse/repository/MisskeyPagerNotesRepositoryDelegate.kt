/*
 * Fetches one page of Misskey notes through a caller-supplied fetcher, sorts them newest first and
 * merges them into the pane's current list. Work runs on Dispatchers.Default: get the account's
 * Misskey instance, call the fetcher, sort, merge with MisskeyPagerNotesMerger, record merge time
 * on the LastRequestDelegate, then save the raw notes and JSON dumps through MisskeyRepository,
 * run or launched per autoUpdateMode.
 */
package com.fennoria.timeline_repository_fediverse.repository

import kotlinx.coroutines.yield
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerNotesMerger
import misskey4j.entity.Note
import misskey4j.Misskey
import kotlinx.coroutines.withContext
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlin.time.Clock
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class MisskeyPagerNotesRepositoryDelegate(private val logger: MyLogger) {
    /**
     * The fetcher returns the notes with their JSON dumps, and both go unchanged to the save step;
     * statusList must really be mutable at runtime, since it is cast to MutableList for the
     * merger.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (instance: Misskey) -> Pair<List<Note>, List<JsonDumpDataByString>>
    ): MergeResult<Note> = withContext(Dispatchers.Default) {
        // Misskey呼び出し
        val instance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)
        logger.dd { "start" }

        // dump HTTP/2 info
        if (TkConfig.debugMode) {
            MisskeyUtil2.dumpHttp2Info(logger, instance)
        }

        val timeMarkApiCall = Clock.System.now().toEpochMilliseconds()
        // 読み込み実行
        val (result, jsonDumpList) = fetcher(instance)
        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${result.size}] elapsed[{elapsed}ms]" }, timeMarkApiCall)

        // dump HTTP/2 info
        if (TkConfig.debugMode) {
            MisskeyUtil2.dumpHttp2Info(logger, instance)
        }

        // ソートとマージ
        val timeMarkMerge = Clock.System.now().toEpochMilliseconds()
        logger.dd { "sort by createdAtAsEpochMillis (desc)" }
        // Notes with no creation time count as 0 and sink to the end, e.g. times 5, null, 9 become
        // 9, 5, null.
        val sortedStatuses = result.sortedByDescending { it.getCreatedAtAsEpochMillis() ?: 0L }
        val merger = MisskeyPagerNotesMerger(logger)
        val mergeResult = merger.merge(statusList as MutableList<ListData>, pager, sortedStatuses, paneInfo)
        logger.dd {
            val mergeResultLogText =
                "mergeResult: usedPagerType[${mergeResult.usedPagerType}]" +
                        ", insertStartIndex[${mergeResult.insertStartIndex}]" +
                        ", lastInsertedItemIndex[${mergeResult.lastInsertedItemIndex}]" +
                        ", newTweetCount[${mergeResult.newTweetCount}]" +
                        ", insertedCount[${mergeResult.insertedCount}]"
            mergeResultLogText
        }

        // マージ処理の経過時間
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - timeMarkMerge

        // データ保存
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // With no tabKey nothing is saved, yet the merge result is still returned.
            val tabKey = paneInfo.tabKey ?: return@runWhenAutoUpdateModeOrLaunch
            MisskeyRepository(tabKey, tabAccountIdWIN, logger, lastRequestDelegate)
                .saveMergedNoteData(result, statusList, jsonDumpList)
        }

        logger.dd { "done" }
        // Gives other coroutines a turn and checks for cancellation before handing back the
        // result.
        yield()
        return@withContext mergeResult
    }
}
