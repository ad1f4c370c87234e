/*
 * Loads a Misskey favorites timeline by calling a new MisskeyPagerFavoritesRepositoryDelegate for
 * each fetch and supplying it with the request lambda. The lambda accepts only the favorites pane
 * type, applies the pager to the request, runs it inside the delegate's profile and rate-limit
 * wrapper, and returns the fetched items paired with their JSON dumps.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

/**
 * お気に入りタイムラインの読み込み
 */
class MisskeyFavoriteRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        mkyPager: MkyPager,
        accountIdWIN: AccountIdWIN,
        existList: List<ListData>?
    ): MergeResult<iw.a_2> {
        // A null existing list is passed on as empty, along with this class's scope and delegate.
        return MisskeyPagerFavoritesRepositoryDelegate(logger).fetchAsync(
            paneInfo = paneInfo,
            pager = mkyPager,
            tabAccountIdWIN = accountIdWIN,
            statusList = existList.orEmpty(),
            coroutineScope = coroutineScope,
            lastRequestDelegate = lastRequestDelegate
        ) { mi ->
            @Suppress("REDUNDANT_ELSE_IN_WHEN")
            when (paneInfo.type) {
                // Any other pane type throws IllegalArgumentException.
                PaneType.MKY_FAVORITE -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/i/favorites", "accounts.iFavorites") {
                        val reqiFavorites = yv.a_2()
                        // Applies mkyPager's paging to the request.
                        reqiFavorites.setPager(mkyPager)
                        val apiResult = mi.o().l(reqiFavorites)
                        val jsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(apiResult.b)
                        val allListData = apiResult.a.toList()
                        // Items come first and JSON dumps second in the pair.
                        Pair(allListData, jsonDumpList)
                    }
                }
                else -> throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
            }
        }
    }
}
