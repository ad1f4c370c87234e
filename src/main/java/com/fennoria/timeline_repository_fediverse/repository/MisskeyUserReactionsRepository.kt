/*
 * Fetches one page of the emoji reactions a Misskey account has made, for a reactions pane.
 * fetchAsync builds a fresh MisskeyPagerUserReactionsRepositoryDelegate on each call. It gives the
 * delegate a lambda that takes a Misskey client, performs the request under a rate-limit wrapper
 * and returns the items together with their JSON dumps. The delegate produces the MergeResult from
 * that.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import misskey4j.api.response.notes.UsersReactionsResponse
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import misskey4j.api.request.notes.UserReactionsRequest

class MisskeyUserReactionsRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    suspend fun fetchAsync(
        pane: PaneInfo,
        pager: MkyPager,
        accountIdWIN: AccountIdWIN,
        listDataList: List<ListData>
    ): MergeResult<UsersReactionsResponse> {
        val repository = MisskeyPagerUserReactionsRepositoryDelegate(logger)
        return repository.fetchAsync(pane, pager, accountIdWIN, listDataList, coroutineScope, lastRequestDelegate) { misskey ->
            when (pane.type) {
                PaneType.MKY_EMOJI_REACTIONS -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/users/reactions", "users.reactions") {
                        val response = misskey.users().fetchReactions(
                            UserReactionsRequest().also {
                                // The reactions are requested for the account's own id, and
                                // setPager applies the pager to the same request.
                                it.userId = accountIdWIN.accountId.rawValue
                                it.setPager(pager)
                            }
                        )
                        // Both halves come from the same response: the typed items, and the dumps
                        // parsed from its raw JSON.
                        Pair(
                            response.items.toList(),
                            MisskeyRepositoryUtil.convertToJsonDumpList(response.json)
                        )
                    }
                }
                else -> throw IllegalStateException("illegal paneType[" + pane.type + "]")
            }
        }
    }
}
