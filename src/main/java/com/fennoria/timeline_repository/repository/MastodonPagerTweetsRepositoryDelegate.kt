/*
 * Fetches one status page through a caller-supplied fetcher on the IO dispatcher, merges it into
 * the caller's list data and returns the merge result. Besides the page, the fetcher returns raw
 * dump info that is used only when saving. The DB save is launched in the caller's scope without
 * being awaited, so it may finish after this method returns.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneInfo
import com.fennoria.mst_core.MstUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.timeline_repository.merger.MastodonPagerTweetsMerger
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
import torvanix.api.entity.Status
import twitter4j.TwitterException
import java.util.LinkedList

class MastodonPagerTweetsRepositoryDelegate(val logger: MyLogger) {
    /**
     * If the client lookup or the fetcher throws, the exception leaves withContext before any
     * merge or save starts.
     */
    @Throws(TwitterException::class)
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        win: AccountIdWIN,
        list: LinkedList<ListData>,
        coroutineScope: CoroutineScope,
        fetcher: (MastodonClient) -> Pair<Pageable<Status>, List<StatusDumpInfo>>
    ): MergeResult<Status> {
        return withContext(Dispatchers.IO) {
            val client = TorvanixUtil.getMastodonClient(win, logger)
            logger.dd("start")
            if (TkConfig.debugModeValue.value) {
                MstUtil.dumpHttp2Info(logger, client)
            }
            val start = System.currentTimeMillis()
            // The elapsed time logged below covers only this fetcher call.
            val pair = fetcher(client)
            val timelinePart = pair.first
            val jsonDumpList = pair.second
            logger.ddWithElapsedTime("api call end [${info.tabKey}][${timelinePart.part.size}] elapsed[{elapsed}ms]",
                start)
            if (TkConfig.debugModeValue.value) {
                MstUtil.dumpHttp2Info(logger, client)
            }

            val merger = MastodonPagerTweetsMerger(logger)
            val result = merger.merge(list, pager, timelinePart)

            // save to the DB in the background without waiting
            coroutineScope.launch(Dispatchers.Default) {
                // Runs on the Default dispatcher with the list that merge was given, and tabKey
                // must be non-null here.
                MastodonRepository(info.tabKey!!, win, logger)
                    .saveMergedData(timelinePart.part, list, jsonDumpList)
            }

            logger.dd("done")
            // Before returning the result, yield gives other coroutines a turn and throws if this
            // job was cancelled.
            yield()

            result
        }
    }
}
