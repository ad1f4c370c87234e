/*
 * Runs one automatic-refresh fetch for a Bluesky pane. fetch creates a fresh
 * LastBlueskyRequestDelegate in auto-update mode and runs the work inside
 * Stats.useNetworkConnection. fetchIn maps invalid_grant protocol errors to an authentication
 * exception. fetchInternal picks the timeline, notification or search repository by pane type,
 * each given the same delegate.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core.util.BsSearchUtil
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResult
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.Stats
import com.fennoria.domain_bsky.BlueskyAuthenticationException
import com.fennoria.domain_bsky.BsPager

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope

import work.socialhub.kbsky.ATProtocolException

class BsAutoUpdateTabFetcher(private val logger: MyLogger, private val coroutineScope: CoroutineScope) {
    private suspend fun fetchIn(
        info: PaneInfo,
        timeline: List<ListData>,
        accountIdWIN: AccountIdWIN,
        logHeader: String,
        requestDelegate: LastBlueskyRequestDelegate
    ): MergeResult<*> {
        // Only an ATProtocolException whose message contains invalid_grant becomes
        // BlueskyAuthenticationException, keeping the original as cause; every other exception
        // propagates unchanged.
        try {
            return fetchInternal(info, timeline, accountIdWIN, logHeader, requestDelegate)
        } catch (e: ATProtocolException) {
            if (e.message?.contains("invalid_grant") == true) {
                throw BlueskyAuthenticationException("Bluesky authentication failed: invalid_grant", e)
            }
            throw e
        }
    }

    private suspend fun fetchInternal(
        info: PaneInfo,
        timeline: List<ListData>,
        accountIdWIN: AccountIdWIN,
        logHeader: String,
        requestDelegate: LastBlueskyRequestDelegate
    ): MergeResult<*> {
        // Each supported branch builds a new BsPager with the configured get count and a null
        // second argument, plus a new repository, so no pager or repository state carries between
        // refreshes.
        when (info.type) {
            PaneType.BS_HOME_TIMELINE,
            PaneType.BS_USER_POSTS,
            PaneType.BS_LIST,
            PaneType.BS_FEED -> {
                val pager = BsPager(TPConfig2.getTweetGetCount(), null)
                val bs = BlueskyTimelineRepository(logger, requestDelegate, coroutineScope)
                return bs.fetchAsync(info, pager, accountIdWIN, timeline)
            }
            PaneType.BS_NOTIFICATIONS -> {
                val pager = BsPager(TPConfig2.getTweetGetCount(), null)
                val bs = BlueskyNotificationRepository(logger, requestDelegate, coroutineScope)
                return bs.fetchAsync(info, pager, accountIdWIN, timeline)
            }
            PaneType.BS_SEARCH -> {
                val searchKeyword = info.param.searchName
                // A null or empty keyword fails here, before any request, with the log header in
                // the message to identify the pane.
                if (searchKeyword.isNullOrEmpty()) {
                    throw IllegalStateException("invalid search keyword: ${searchKeyword} (${logHeader})")
                }
                // Only the converted query text, not the raw pane keyword, reaches the search
                // repository.
                val searchKeywordFixed = BsSearchUtil.makeRealQueryText(searchKeyword)
                val pager = BsPager(TPConfig2.getTweetGetCount(), null)
                val bs = BlueskySearchTimelineRepository(logger, requestDelegate, coroutineScope)
                return bs.fetchAsync(searchKeywordFixed, info, pager, accountIdWIN, timeline)
            }
            else -> {
                // Unsupported pane types throw instead of producing an empty result.
                throw IllegalStateException("invalid pane type [${info.type}], [$logHeader]")
            }
        }
    }

    suspend fun fetch(
        info: PaneInfo,
        timeline: List<ListData>,
        accountIdWIN: AccountIdWIN,
        logHeader: String
    ): MergeResultWithLastRequestDelegate {
        val requestDelegate = LastBlueskyRequestDelegate(logger)
        // The flag is set before any repository receives the delegate.
        requestDelegate.autoUpdateMode = true
        val result = Stats.useNetworkConnection {
            fetchIn(info, timeline, accountIdWIN, logHeader, requestDelegate)
        }
        // The caller gets back the same delegate instance that every repository in this fetch was
        // given.
        return MergeResultWithLastRequestDelegate(result, requestDelegate)
    }


}
