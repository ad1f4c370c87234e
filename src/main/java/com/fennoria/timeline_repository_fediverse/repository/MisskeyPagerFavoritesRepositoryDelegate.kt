/*
 * Fetches Misskey favorites through a fetcher supplied by the caller, sorts them newest first,
 * merges them into the pane's list and saves the result. Everything runs on Dispatchers.IO: the
 * fetcher gets a Misskey instance built for the account, the items are sorted by creation time,
 * and MisskeyPagerFavoritesMerger merges them into the list. The merge time is recorded on the
 * LastRequestDelegate. Saving goes through RepositoryUtil.runWhenAutoUpdateModeOrLaunch, using the
 * delegate's auto-update mode.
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
import com.fennoria.timeline_repository_fediverse.merger.MisskeyPagerFavoritesMerger
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.Misskey
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock

class MisskeyPagerFavoritesRepositoryDelegate(private val logger: MyLogger) {

    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MkyPager,
        win: AccountIdWIN,
        list: List<ListData>,
        coroutineScope: CoroutineScope,
        delegate: LastRequestDelegate,
        fetcher: suspend (misskey: Misskey
        ) -> Pair<List<IFavoritesResponse>, List<JsonDumpDataByString>>
    ): MergeResult<IFavoritesResponse> = withContext(Dispatchers.IO) {
        // API 呼び出し
        val misskey = MisskeyUtil2.getMisskeyInstance(win, logger)
        logger.dd { "start" }
        val startTick = Clock.System.now().toEpochMilliseconds()
        // The fetcher returns the items and their JSON dumps as a pair, and both are used again
        // when the data is saved.
        val (activities, jsonDumpList) = fetcher(misskey)
        logger.ddWithElapsedTime({
            "api call end [${info.tabKey}][${activities.size}] elapsed[{elapsed}ms]"
        }, startTick)

        // 日付降順でソートする
        val mergeStartTick = Clock.System.now().toEpochMilliseconds()
        logger.dd { "sort by createdAtAsEpochMillis (desc)" }
        // Items with no creation time count as 0 and go to the end; for example, times 300, null
        // and 500 sort as 500, 300, null.
        val sortedActivities = activities.sortedByDescending { (it.getCreatedAtAsEpochMillis() ?: 0L) }

        // マージ
        val result = MisskeyPagerFavoritesMerger(logger).merge(list as MutableList<ListData>, pager, sortedActivities, info)
        logger.dd {
            "mergeResult: usedPagerType[${result.usedPagerType}], " +
                "insertStartIndex[${result.insertStartIndex}], lastInsertedItemIndex[${result.lastInsertedItemIndex}], " +
                "newTweetCount[${result.newTweetCount}], insertedCount[${result.insertedCount}]"
        }
        // This elapsed time covers the sort and the merge only, not the API call.
        delegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStartTick

        // マージ結果を保存する
        val updateMode = delegate.autoUpdateMode
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, updateMode) {
            info.tabKey?.let { tabKey ->
                val repository = MisskeyRepository(tabKey, win, logger, delegate)
                // The unsorted fetched items are saved here, not the sorted ones; nothing is saved
                // when the pane has no tabKey.
                repository.saveMergedFavoriteData(activities, list, jsonDumpList)
            }
        }
        logger.dd { "done" }
        // This yields so other coroutines can run before the merge result is returned.
        yield()

        return@withContext result
    }
}
