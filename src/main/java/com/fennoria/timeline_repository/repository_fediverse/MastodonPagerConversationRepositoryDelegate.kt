/*
 * Fetches one page of Mastodon conversations on the default dispatcher, merges it into the
 * caller's list and hands the merged data to MastodonRepository for saving. The caller supplies
 * the API call as a fetcher, so this class only looks up the client, times the steps, merges,
 * saves and returns the merge result.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository.merger.MastodonPagerConversationMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import torvanix.MastodonClient
import torvanix.api.entity.Conversation

class MastodonPagerConversationRepositoryDelegate(private val logger: MyLogger) {
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        win: AccountIdWIN,
        list: MutableList<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MastodonClient) -> MstPageableResultWithJsonDumpList<Conversation>
    ): MergeResult<Conversation> = withContext(Dispatchers.Default) {

        val client = TorvanixUtil2.getMastodonClient(win, logger)

        logger.dd { "start" }
        val elapsed = Clock.System.now().toEpochMilliseconds()
        // The fetcher returns both the parsed page and its raw JSON dumps; the dumps are used only
        // by the save step.
        val (response, jsonDumpList) = fetcher(client)
        val pageable = response.value
        logger.ddWithElapsedTime({ "api call end [${info.tabKey}][${pageable.part.size}] elapsed[{elapsed}ms]" }, elapsed)

        val mergeStart = Clock.System.now().toEpochMilliseconds()
        val mergeResult = MastodonPagerConversationMerger(logger).merge(list, pager, pageable)
        // Only the merge duration is stored on the delegate; the API call time is just logged.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStart

        // The save runs through coroutineScope and the delegate's auto-update mode, and gets the
        // same list the merger was given.
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // info.tabKey must be non-null here, or the !! throws.
            MastodonRepository(info.tabKey!!, win, logger, lastRequestDelegate)
                .saveMergedConversationData(
                    pageable.part,
                    list,
                    jsonDumpList
                )
        }

        logger.dd { "done" }

        // 協調動作の実現
        yield()

        // Returned from withContext, so the caller resumes on its own dispatcher.
        mergeResult
    }
}
