/*
 * Fetches a user's emoji reactions for one pane and returns them as a MergeResult. Everything
 * except the request itself is handed to a new MisskeyPagerUserReactionsRepositoryDelegate,
 * together with the pane, pager, account, mutable allStatusList, coroutine scope and
 * LastRequestDelegate. This class supplies only the request lambda, which receives the API client.
 * The lambda returns the parsed reactions paired with their raw JSON dumps keyed by id. Only the
 * MKY_EMOJI_REACTIONS pane type is accepted; any other type throws.
 */
package com.fennoria.timeline_repository.repository_fediverse

import ar.CoroutineScope

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult

import fw.ReactionsRequest

import jp.quasatro.util.MyLogger

import kw.UserReaction

class MisskeyUserReactionsRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        tabAccountIdWIN: AccountIdWIN,
        allStatusList: MutableList<ListData>,
    ): MergeResult<UserReaction> {
        // A new delegate instance is built for each call, with only the logger given at
        // construction.
        return MisskeyPagerUserReactionsRepositoryDelegate(logger)
            .fetchAsync(paneInfo, pager, tabAccountIdWIN, allStatusList, coroutineScope, lastRequestDelegate) { misskey ->
                when (paneInfo.type) {
                    PaneType.MKY_EMOJI_REACTIONS -> {
                        // The REST call runs inside the delegate's profile rate-limit wrapper,
                        // keyed by the two labels given.
                        lastRequestDelegate.withProfileRateLimit("/mk/users/reactions", "users.reactions") {
                            // REST API呼び出し
                            val request = ReactionsRequest()
                            // The reactions requested are those of the tab's own account,
                            // identified by its raw id.
                            request.userId = tabAccountIdWIN.accountId.rawValue
                            // Copies the paging position from pager into the request.
                            request.setPager(pager)
                            val response = misskey.users().userReactions(request)

                            // The response text is split into per-item dumps keyed by id, and
                            // reactionList comes from the parsed items. An empty or unparsable
                            // body yields fewer or no dumps, so the two lists may differ in size.
                            val jsonList: List<JsonDumpDataByString> =
                                MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                            val reactionList: List<UserReaction> =
                                response.items.toList()
                            Pair(reactionList, jsonList)
                        }
                    }
                    else -> {
                        // Any other pane type fails the fetch with an exception naming that type.
                        throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                    }
                }
            }
    }
}
