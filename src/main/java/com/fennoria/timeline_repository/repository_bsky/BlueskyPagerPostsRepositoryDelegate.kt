/*
 * Fetches one page of Bluesky feed posts through a caller-supplied fetcher, merges it into the
 * pane's current list and may save it to the DB. Inside the network context, the fetch runs
 * through executeWithAutoRefresh for the tab account. One of two mergers then combines the new
 * posts with statusList, using the returned cursor and the pager. The merge time is stored on
 * lastRequestDelegate, and the save is handed to RepositoryUtil along with the scope and
 * auto-update mode.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.timeline_repository.merger.BlueskyPagerPostsMerger
import com.fennoria.timeline_repository.merger.BlueskyUserPostsMerger
import com.fennoria.ui_core.repository.MergeResult
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BlueskyPagerPostsRepositoryDelegate(private val logger: MyLogger) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: BsPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (client: BlueskyClient) -> BlueskyResultWithJsonDumpList<FeedDefsFeedViewPost>
    ): MergeResult<FeedDefsFeedViewPost> {

        return CoroutineUtil2.withNetworkContext {
            logger.dd({ "start" })

            val logStartTime = Clock.System.now().toEpochMilliseconds()

            // The fetcher receives the client supplied for tabAccountIdWIN. The result carries the
            // posts, the next cursor, the JSON dumps and a saveToDb flag.
            val result = Bsky4JUtil2.executeWithAutoRefresh(
                tabAccountIdWIN,
                logger,
            ) {
                fetcher(it)
            }

            logger.ddWithElapsedTime({
                "api call end [${paneInfo.tabKey}][${result.list.size}][${result.cursor}][${result.jsonDumpList.size}] elapsed[{elapsed}ms]"
            }, logStartTime)

            // マージ
            val k1 = Clock.System
            val logViewUpdateStartTime = k1.now().toEpochMilliseconds()

            val resultList = result.list
            val newFetchedList = result.list
            // Only BS_USER_POSTS panes use the user-posts merger; every other pane type goes
            // through the pager merger with the same arguments.
            val mergeResult4S = if (paneInfo.type == PaneType.BS_USER_POSTS) {
                BlueskyUserPostsMerger(logger).merge(
                    statusList,
                    result.cursor,
                    pager,
                    newFetchedList
                )
            } else {
                BlueskyPagerPostsMerger(logger).merge(
                    statusList,
                    result.cursor,
                    pager,
                    newFetchedList
                )
            }
            // Only the merge is timed here, not the fetch or the DB save.
            lastRequestDelegate.elapsedTimeOfMerge = k1.now().toEpochMilliseconds() - logViewUpdateStartTime

            // The tab key is read again inside the block, where !! relies on this null check.
            if (result.saveToDb && paneInfo.getTabKey() != null) {
                val autoUpdateMode = lastRequestDelegate.autoUpdateMode
                RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, autoUpdateMode) {
                    // DBに保存
                    val bskyRepository = BlueskyRepository(
                        paneInfo.getTabKey()!!,
                        tabAccountIdWIN,
                        logger,
                        lastRequestDelegate,
                    )
                    // Saves the raw fetched list rather than the merged result, together with the
                    // previous statusList and the dumps.
                    bskyRepository.saveMergedData(resultList, statusList, result.jsonDumpList)
                }
            }

            logger.dd({ "done" })

            // Gives other coroutines a chance to run, and lets cancellation be noticed, before the
            // result is returned.
            yield()

            mergeResult4S
        }
    }
}
