/*
 * Fetches one auto-update batch for a Mastodon pane. fetch creates a LastMastodonRequestDelegate
 * in auto-update mode, runs fetchIn inside Stats.useNetworkConnection, and returns the merge
 * result paired with that same delegate. fetchIn chooses a repository by pane type, building a
 * pager first for timeline, notification and conversation panes. It throws IllegalStateException
 * for any other type, and for a search pane without a keyword.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResult
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.Range

class MstAutoUpdateTabFetcher(
    private val logger: MyLogger,
    private val coroutineScope: CoroutineScope,
) {
    private suspend fun fetchIn(
        tabInfo: PaneInfo,
        timelineInfo: List<ListData>,
        pagingWIN: AccountIdWIN,
        logHeader: String,
        lastRequestDelegate: LastMastodonRequestDelegate,
    ): MergeResult<*>? {
        // Reply and notification panes share one repository, and the four timeline-style types
        // share another; every branch either yields the repository's result or throws.
        val result: MergeResult<*>? = when (tabInfo.type) {
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_LIST,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_HOME_TIMELINE -> {
                val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(tabInfo, timelineInfo, pagingWIN)
                MastodonTimelineRepository(logger, lastRequestDelegate, coroutineScope).fetchAsync(tabInfo, pager, pagingWIN, timelineInfo)
            }

            PaneType.MST_REPLY,
            PaneType.MST_NOTIFICATIONS -> {
                val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(tabInfo, timelineInfo, pagingWIN)
                MastodonNotificationRepository(logger, lastRequestDelegate, coroutineScope).fetchAsync(tabInfo, pager, pagingWIN, timelineInfo)
            }

            PaneType.MST_DM_THREAD_LIST -> {
                val pager = FediverseMakeNewPagerUseCase2(logger).makeNewPagerForMastodon(tabInfo, timelineInfo, pagingWIN)
                MastodonConversationRepository(logger, lastRequestDelegate, coroutineScope).fetchAsync(tabInfo, pager, pagingWIN, timelineInfo)
            }

            PaneType.MST_SEARCH -> {
                val searchName = tabInfo.param.searchName
                @Suppress("MoveVariableDeclarationIntoWhen")
                when (!searchName.isNullOrEmpty()) {
                    true -> {
                        // Search takes a Range instead of a pager: only the count is set, from the
                        // configured get count, and the other three fields are null.
                        val range = Range(null, null, TPConfig2.getTweetGetCount(), null)
                        // The cast requires the caller's list to be a MutableList at runtime,
                        // otherwise a ClassCastException is thrown here.
                        MastodonSearchRepository(logger, lastRequestDelegate, coroutineScope).fetchAsync(tabInfo, pagingWIN, searchName, range, timelineInfo as MutableList<ListData>)
                    }
                    false -> {
                        // A null or empty searchName is rejected before any request is made;
                        // logHeader, which is the title passed to fetch, identifies the pane in
                        // the message.
                        throw IllegalStateException("invalid search keyword: $searchName ($logHeader)")
                    }
                }
            }

            else -> {
                throw IllegalStateException("invalid pane type [${tabInfo.type}], [$logHeader]")
            }
        }
        return result
    }

    suspend fun fetch(
        paneInfo: PaneInfo,
        statusList: List<ListData>,
        accountIdWIN: AccountIdWIN,
        title: String,
    ): MergeResultWithLastRequestDelegate {
        // A new delegate is made on each call and passed to the repository, so the caller gets
        // back the request state of this fetch alone.
        val lastRequestDelegate = LastMastodonRequestDelegate(logger)
        // Set before fetchIn runs, so the repository sees auto-update mode for the whole request.
        lastRequestDelegate.autoUpdateMode = true
        val result = Stats.useNetworkConnection {
            fetchIn(
                paneInfo,
                statusList,
                accountIdWIN,
                title,
                lastRequestDelegate,
            )
        }
        return MergeResultWithLastRequestDelegate(result, lastRequestDelegate)
    }
}
