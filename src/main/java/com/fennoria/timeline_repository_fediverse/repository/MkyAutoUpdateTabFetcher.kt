/*
 * Runs one automatic-update fetch for a Misskey pane and returns the merged result along with the
 * request delegate used. The public fetch creates a delegate in auto-update mode and runs the
 * private dispatcher inside Stats.useNetworkConnection. The dispatcher picks a timeline,
 * notification or search repository from the pane type. It builds a fresh pager from the current
 * list with the Auto direction and hands the repository the shared delegate and coroutine scope.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResult
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state between calls; the coroutine scope is only forwarded to each repository it
 * creates.
 */
class MkyAutoUpdateTabFetcher(
    private val logger: MyLogger,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Each call gets its own delegate, and the caller receives that same instance beside the merge
     * result.
     */
    suspend fun fetch(
        paneInfo: PaneInfo,
        statusList: List<ListData>,
        accountIdWIN: AccountIdWIN,
        title: String
    ): MergeResultWithLastRequestDelegate {

        // MisskeyでのAutoUpdate実行モードを有効にする
        val lastRequestDelegate = LastMisskeyRequestDelegate(logger).also {
            // Set before any repository sees the delegate, so every request in this fetch runs in
            // auto-update mode.
            it.autoUpdateMode = true
        }
        val mergeResult = Stats.useNetworkConnection {
            fetchIn(paneInfo, statusList, accountIdWIN, title, lastRequestDelegate)
        }
        return MergeResultWithLastRequestDelegate(mergeResult, lastRequestDelegate)
    }

    private suspend fun fetchIn(
        paneInfo: PaneInfo,
        statusList: List<ListData>,
        accountIdWIN: AccountIdWIN,
        title: String,
        lastRequestDelegate: LastMisskeyRequestDelegate
    ): MergeResult<*>? {

        // All eight timeline-like types share one branch because MisskeyTimelineRepository serves
        // them all; a type with no branch falls through to the exception.
        return when (paneInfo.type) {
            // タイムライン系
            PaneType.MKY_HOME_TIMELINE,
            PaneType.MKY_REPLY,
            PaneType.MKY_LOCAL_TIMELINE,
            PaneType.MKY_USER_NOTES,
            PaneType.MKY_LIST,
            PaneType.MKY_CHANNEL,
            PaneType.MKY_ANTENNA,
            PaneType.MKY_CLIP -> {
                // The pager is rebuilt from the current statusList on every call, so where paging
                // starts follows the list as passed in.
                val pager = FediverseMakeNewPagerUseCase2(logger)
                    .makeNewPagerForMisskey(
                        paneInfo,
                        statusList,
                        accountIdWIN,
                        MisskeyFetcherDirection.Auto
                    )
                val repository =
                    MisskeyTimelineRepository(logger, lastRequestDelegate, coroutineScope)
                repository.fetchAsync(paneInfo, pager, accountIdWIN, statusList)
            }
            // 通知
            PaneType.MKY_NOTIFICATIONS -> {
                val pager = FediverseMakeNewPagerUseCase2(logger)
                    .makeNewPagerForMisskey(
                        paneInfo,
                        statusList,
                        accountIdWIN,
                        MisskeyFetcherDirection.Auto
                    )
                val repository =
                    MisskeyNotificationRepository(logger, lastRequestDelegate, coroutineScope)
                repository.fetchAsync(paneInfo, pager, accountIdWIN, statusList)
            }
            PaneType.MKY_SEARCH -> {
                val searchKeyword = paneInfo.param.searchName
                // A null or empty keyword throws before any pager or network work; the pane title
                // is included in the message.
                if (searchKeyword.isNullOrEmpty()) {
                    throw IllegalStateException("invalid search keyword: $searchKeyword ($title)")
                } else {
                    val pager = FediverseMakeNewPagerUseCase2(logger)
                        .makeNewPagerForMisskey(
                            paneInfo,
                            statusList,
                            accountIdWIN,
                            MisskeyFetcherDirection.Auto
                        )
                    val repository =
                        MisskeySearchRepository(logger, lastRequestDelegate, coroutineScope)
                    repository.fetchAsync(paneInfo, accountIdWIN, searchKeyword, pager, statusList as MutableList<ListData>)
                }
            }
            else -> {
                // Unsupported types throw instead of returning null, and the exception leaves
                // fetch before a result is wrapped.
                throw IllegalStateException("invalid pane type [${paneInfo.type}], [$title]")
            }
        }
    }
}
