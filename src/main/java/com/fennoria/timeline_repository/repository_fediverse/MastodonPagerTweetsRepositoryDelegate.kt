/*
 * Fetches one page of Mastodon statuses for a pane through a fetcher the caller supplies, merges
 * it into the existing list and may store it in the database. fetchAsync runs on the IO
 * dispatcher. It builds a client for the tab account, calls the fetcher, and reorders the page
 * when the instance is detected as Calckey. It then merges the page with MastodonPagerTootsMerger,
 * records the timing on the LastRequestDelegate and hands a save to RepositoryUtil when the pane
 * has a tab key. It yields once before returning the merge result.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.RepositoryUtil
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository.merger.MastodonPagerTootsMerger
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.datetime.Clock
import torvanix.MastodonClient
import torvanix.api.entity.Status

class MastodonPagerTweetsRepositoryDelegate(private val logger: MyLogger) {

    /**
     * The fetcher returns the page together with its JSON dumps, and the dumps are used only by
     * the save step.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        statusList: List<ListData>?,
        coroutineScope: CoroutineScope,
        lastRequestDelegate: LastRequestDelegate,
        fetcher: suspend (MastodonClient) -> MstPageableResultWithJsonDumpList<Status>
    )
    : MergeResult<Status>
    = withContext(Dispatchers.IO) {

        // アカウント情報とMastodonClient生成
        val mastodonClient = TorvanixUtil2.getMastodonClient(tabAccountIdWIN, logger)

        logger.dd { "start" }

        val start = Clock.System.now().toEpochMilliseconds()

        // タイムラインAPIを実行
        val (response, jsonDumpList) = fetcher(mastodonClient)
        val pagenableResult = response.value
        logger.ddWithElapsedTime({ "api call end [${paneInfo.tabKey}][${pagenableResult.part.size}] elapsed[{elapsed}ms]" }, start)

        // TLをマージ
        val start2 = Clock.System.now().toEpochMilliseconds()
        val statuses0 = pagenableResult.part
        val instance =
            loadMstInstanceInfoAsyncOrNull(tabAccountIdWIN.instanceName, logger, false)
        val statuses =
            if (MstInstanceCompatChecker(logger, instance).isCalckeyInstance) {
                // Calckey インスタンスでは作成日時の降順に並べ替える
                logger.dd { "calckey instance. sort by createdAtAsDate (desc)" }
                // A status with no creation instant counts as 0L and sorts last, so creation times
                // 5, null and 9 end up in the order 9, 5, null.
                statuses0.sortedByDescending { it.createdAtAsInstant?.toEpochMilliseconds() ?: 0L }
            } else {
                statuses0
            }
        val mergeResult = MastodonPagerTootsMerger(logger).merge(
            statusList,
            pager,
            statuses,
            paneInfo,
            false
        )
        // This time starts before the instance info is loaded, so it covers that lookup and the
        // sort as well as the merge.
        lastRequestDelegate.elapsedTimeOfMerge = Clock.System.now().toEpochMilliseconds() - start2

        // 必要であればDBに保存
        if (paneInfo.tabKey != null) {
            // The save stores the unsorted statuses0 rather than the reordered list handed to the
            // merger.
            RepositoryUtil.runWhenAutoUpdateModeOrLaunch(coroutineScope, lastRequestDelegate.autoUpdateMode) {
                MastodonRepository(paneInfo.tabKey!!, tabAccountIdWIN, logger, lastRequestDelegate)
                    .saveMergedData(statuses0, statusList, jsonDumpList)
            }
        }

        logger.dd { "done" }

        // 他のコルーチンに実行を譲る
        yield()

        // 処理終了
        mergeResult
    }
}
