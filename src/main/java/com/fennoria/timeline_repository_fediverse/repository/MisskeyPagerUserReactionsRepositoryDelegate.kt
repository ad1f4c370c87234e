/*
 * Fetches a user's Misskey reactions through a caller-supplied fetcher, sorts them newest first,
 * merges them into the pane's in-memory list and then saves them to the DB. The fetch and merge
 * run on the IO dispatcher, while the save is handed to
 * RepositoryUtil.runWhenAutoUpdateModeOrLaunch with the caller's scope and auto-update mode.
 * Because the merge mutates statusList through a cast, the caller must pass a mutable list. The
 * merge time is written back into lastRequestDelegate.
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
import com.fennoria.domain_fediverse.getCreatedAtAsEpochMillis
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerUserReactionsMerger
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import misskey4j.Misskey
import misskey4j.api.response.notes.UsersReactionsResponse
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

// Misskeyサーバ Reactions(ユーザーのリアクション) の取得とマージ・保存
class MisskeyPagerUserReactionsRepositoryDelegate(
    val logger: MyLogger
) {

    // UserReactions(ユーザーの、リアクション) 取得
    @OptIn(ExperimentalTime::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (instance: Misskey) -> Pair<List<UsersReactionsResponse>, List<JsonDumpDataByString>>
    ): MergeResult<UsersReactionsResponse> = withContext(Dispatchers.IO) {
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(tabAccountIdWIN, logger)

        logger.dd { "start" }

        // 分析：userReactionsを取得→そのあとマージ
        val startTime = Clock.System.now().toEpochMilliseconds()
        // The fetcher returns the parsed responses together with their raw JSON dumps, and both go
        // to the save step.
        val (notes, jsonList) = fetcher(misskeyInstance)

        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${notes.size}] elapsed[{elapsed}ms]" }, startTime)

        val mergeStartTime = Clock.System.now().toEpochMilliseconds()
        logger.dd { "sort by createdAtAsEpochMillis (desc)" }
        // Reactions with no creation time count as 0, so they sort to the end.
        val sortedList = notes
            .sortedByDescending { it.getCreatedAtAsEpochMillis() ?: 0L }
        // The merger gets the sorted list, but the save below receives the unsorted notes.
        val mergeResult = MisskeyPagerUserReactionsMerger(logger)
            .merge(statusList as MutableList<ListData>, pager, sortedList, paneInfo)
        logger.dd { "mergeResult: usedPagerType[${mergeResult.usedPagerType}], insertStartIndex[${mergeResult.insertStartIndex}], lastInsertedItemIndex[${mergeResult.lastInsertedItemIndex}], newTweetCount[${mergeResult.newTweetCount}], insertedCount[${mergeResult.insertedCount}]" }
        // This time covers only the sort and the merge, not the API call.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStartTime

        // DBへ反映
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // With no tabKey nothing is saved, but the merge result is still returned.
            if (paneInfo.tabKey != null) {
                val repo = MisskeyRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                repo.saveMergedUserReactionData(
                    notes,
                    statusList,
                    jsonList
                )
            }
        }

        logger.dd { "done" }

        // yield gives cancellation a chance to take effect before the result is returned.
        yield()
        mergeResult
    }
}
