/*
 * Fetches one notification page via a caller-supplied fetcher on the IO dispatcher, merges it into
 * the caller's list and returns the merge result. The fetcher returns both the page and raw dump
 * info, which only the DB save uses. That save is launched in the caller's scope and not awaited,
 * so it can still be running after this returns.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneInfo
import com.fennoria.mst_core.MstUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.timeline_repository.merger.MastodonPagerNotificationMerger
import com.fennoria.timeline_repository.merger.MergeResult
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import torvanix.MastodonClient
import torvanix.api.Pageable
import torvanix.api.entity.Notification
import twitter4j.TwitterException
import java.util.LinkedList

class MastodonPagerNotificationRepositoryDelegate(val logger: MyLogger) {
    /**
     * An exception from the client lookup or the fetcher leaves withContext before merging, so
     * nothing is merged or saved.
     */
    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        win: AccountIdWIN,
        list: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        fetcher: (MastodonClient) -> Pair<Pageable<Notification>, List<StatusDumpInfo>>
    ): MergeResult<Notification> {
        return withContext(Dispatchers.IO) {
            val client = TorvanixUtil.getMastodonClient(win, logger)
            logger.dd("start")
            // Debug mode dumps HTTP/2 info before and after the call, so the two dumps can be
            // compared.
            if (TkConfig.debugModeValue.value) {
                MstUtil.dumpHttp2Info(logger, client)
            }
            val start = System.currentTimeMillis()
            val pair = fetcher(client)
            val timelinePart = pair.first
            val jsonDumpList = pair.second
            logger.ddWithElapsedTime("api call end [${info.tabKey}][${timelinePart.part.size}] elapsed[{elapsed}ms]",
                start)
            if (TkConfig.debugModeValue.value) {
                MstUtil.dumpHttp2Info(logger, client)
            }

            val merger = MastodonPagerNotificationMerger(logger)
            val result = merger.merge(list, pager, timelinePart)

            // save to the DB in the background without waiting
            coroutineScope.launch(Dispatchers.Default) {
                // The save gets the same list that merge was given, and tabKey must be non-null
                // here.
                MastodonRepository(info.tabKey!!, win, logger)
                    .saveMergedData(timelinePart.part, list, jsonDumpList)
            }

            logger.dd("done")
            // yield lets other coroutines run and throws if this job was cancelled, before the
            // result is returned.
            yield()

            result
        }
    }
}
