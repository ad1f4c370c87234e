/*
 * Fetches a page of the account's Misskey favorites. A new MisskeyPagerFavoritesRepositoryDelegate
 * receives the pane, pager, account, current list, coroutine scope and LastRequestDelegate, along
 * with a lambda that makes the actual API call. The lambda handles only the MKY_FAVORITE pane
 * type. It returns the fetched notes paired with their JSON dumps, and the delegate turns them
 * into the MergeResult.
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
import jp.quasatro.util.MyLogger
import misskey4j.api.request.notes.IFavoritesRequest
import misskey4j.api.response.i.IFavoritesResponse
import kotlinx.coroutines.CoroutineScope

class MisskeyFavoriteRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        accountIdWIN: AccountIdWIN,
        statusList: List<ListData>,
    ): MergeResult<IFavoritesResponse> {
        // The delegate is constructed per call, so it keeps no state between fetches.
        return MisskeyPagerFavoritesRepositoryDelegate(logger).fetchAsync(
            paneInfo, pager, accountIdWIN, statusList, coroutineScope, lastRequestDelegate,
        ) { misskey ->
            when (paneInfo.type) {
                PaneType.MKY_FAVORITE -> {
                    // The request runs inside withProfileRateLimit, labelled with an endpoint path
                    // and an API method name.
                    lastRequestDelegate.withProfileRateLimit(
                        "/mk/i/favorites",
                        "accounts.iFavorites",
                    ) {
                        val reqParams = IFavoritesRequest().apply {
                            // The pager's paging position is copied into the request parameters.
                            setPager(pager)
                        }
                        val misskeyStatusList = misskey.accounts().iFavorites(reqParams)

                        // The raw response JSON is turned into dumps so it can be stored alongside
                        // the parsed notes.
                        val jsonDumpList =
                            MisskeyRepositoryUtil.convertToJsonDumpList(misskeyStatusList.json)

                        Pair(misskeyStatusList.get().toList(), jsonDumpList)
                    }
                }
                else -> {
                    // Any other pane type reaching this repository fails at fetch time rather than
                    // issuing a request.
                    throw IllegalStateException("illegal paneType[${paneInfo.type}]")
                }
            }
        }
    }
}
