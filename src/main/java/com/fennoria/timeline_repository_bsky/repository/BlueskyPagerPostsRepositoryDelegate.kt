/*
 * Fetches one page of Bluesky feed posts through a caller-supplied fetcher, merges it into the
 * current list and may store it in the database. fetchAsync runs inside
 * CoroutineUtil2.withNetworkContext. It calls the fetcher through
 * Bsky4JUtil2.executeWithAutoRefresh, then picks a merger by pane type and records the merge time
 * on lastRequestDelegate. When the response asks for it and the pane has a tabKey, it saves
 * through BlueskyRepository, and finally it returns the merge result.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.timeline_repository_bsky.merger.BlueskyPagerPostsMerger
import com.fennoria.timeline_repository_bsky.merger.BlueskyUserPostsMerger
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyPagerPostsRepositoryDelegate(private val logger: MyLogger) {
    @Suppress("LongParameterList")
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: BsPager,
        win: AccountIdWIN,
        list: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (BlueskyClient) -> BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost>,
    ): MergeResult<FeedDefsFeedViewPost> = CoroutineUtil2.withNetworkContext {
        logger.dd { "start" }
        /* API Result */
        val startTime = Clock.System.now().toEpochMilliseconds()
        // The fetcher gets whatever client executeWithAutoRefresh passes in for the account win.
        val response = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN = win, logger = logger) {
            fetcher(it)
        }
        logger.ddWithElapsedTime(
            { "api call end [${info.tabKey}][${response.list.size}][${response.cursor}][${response.jsonDumpList.size}] elapsed[{elapsed}ms]" },
            startTime
        )

        /* 差分除去 */
        val mergeStartTime = Clock.System.now().toEpochMilliseconds()
        // This is the raw API page, not the merge output; the database save below receives this
        // list.
        val mergedList = response.list
        val result = when (info.type) {
            // Only BS_USER_POSTS panes use the user-posts merger, which takes the list as
            // MutableList. Every other pane type goes to the pager merger.
            PaneType.BS_USER_POSTS -> BlueskyUserPostsMerger(logger).merge(list as MutableList<ListData>, response.cursor, pager, mergedList)
            else -> BlueskyPagerPostsMerger(logger).merge(list, response.cursor, pager, mergedList)
        }
        // Only the merge step is stored here; the API call time is just logged.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStartTime
        /* DB保存 */
        if (response.saveToDb) {
            @Suppress("DeferredResultUnused")
            info.tabKey?.let {
                // The save block and coroutineScope go to runWhenAutoUpdateModeOrLaunch along with
                // autoUpdateMode. Any Deferred it returns is ignored.
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                    val repository = BlueskyRepository(it, win, logger, lastRequestDelegate)
                    repository.saveMergedData(mergedList, list, response.jsonDumpList)
                }
            }
        }
        logger.dd { "done" }
        // yield lets a cancelled caller stop here before the result is returned.
        yield()
        result
    }
}
