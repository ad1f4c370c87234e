/*
 * Fetches one page of Mastodon conversations through a caller-supplied fetcher, merges it into the
 * current list and saves it. fetchAsync runs on the IO dispatcher and first gets a client for the
 * tab's account. It calls the fetcher, logs how long the call took, and passes the page, the pager
 * and the existing list to MastodonPagerConversationMerger. It then records the merge time on the
 * LastRequestDelegate and saves the raw page with its JSON dumps before returning the merge
 * result.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_fediverse.merger.MastodonPagerConversationMerger
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.entity.Conversation
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

class MastodonPagerConversationRepositoryDelegate(val logger: MyLogger) {
    @OptIn(ExperimentalTime::class)
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MastodonClient) -> MstPageableResultWithJsonDumpList<Conversation>
    ): MergeResult<Conversation> = withContext(Dispatchers.IO) {
        val client = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)
        logger.dd { "start" }
        val start = Clock.System.now().toEpochMilliseconds()
        // The fetcher chooses which page to request; its result splits into the pageable response
        // and the JSON dumps that are saved later.
        val (response, jsonDumpList) = fetcher(client)
        val newConversationPageable = response.value
        logger.ddWithElapsedTime(
            { "api call end [" + paneInfo.tabKey + "][" + newConversationPageable.part.size + "] elapsed[{elapsed}ms]" },
            start
        )
        val mergeStart = Clock.System.now().toEpochMilliseconds()
        val mergeResult = MastodonPagerConversationMerger(logger)
            .merge(statusList, pager, newConversationPageable)
        // Only the merge time is stored on the delegate; the API call time is only logged.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - mergeStart
        // Saving runs inline in auto update mode, otherwise it is launched in the given scope
        RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
            // The non-null assertion on tabKey throws inside the save block when the pane has no
            // tab key.
            MastodonRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                .saveMergedConversationData(newConversationPageable.part, statusList, jsonDumpList)
        }
        logger.dd { "done" }
        // The yield lets other coroutines, such as a launched save, run first, and it throws if
        // this coroutine was cancelled.
        yield()
        mergeResult
    }
}
