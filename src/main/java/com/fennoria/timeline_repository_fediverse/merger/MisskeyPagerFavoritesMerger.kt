/*
 * Merges one page of Misskey favorites into a pane's list through MergerDelegate. It first finds a
 * pager row equal to the request apart from its limit, then builds id conversion maps from the
 * existing favorite rows and the incoming favorite ids. The wrapper uses those maps to compare
 * entries by Long id and to turn the last item's Long id back into an untilId for the next pager.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper

import jp.quasatro.util.MyLogger

import misskey4j.api.response.i.IFavoritesResponse

class MisskeyPagerFavoritesMerger(
    private val logger: MyLogger
) {

    fun merge(
        listData: MutableList<ListData>,
        pager: MkyPager,
        favorites: List<IFavoritesResponse>,
        paneInfo: PaneInfo
    ): MergeResult<IFavoritesResponse> {

        val mergerDelegate =
            MergerDelegate<IFavoritesResponse>(logger, listData, ListData.Type.MKY_FAVORITE)
        // -1 when no pager row matches; toUsedPagerType then picks the pager type from this index
        // and the guessed type.
        val index = listData.indexOfFirst { d ->
            if (d is MkyPagerListData) {
                d.pager?.equalsExcludingLimit(pager) ?: false
            } else {
                false
            }
        }
        val usedPager = mergerDelegate.toUsedPagerType(
            pager.getGuessPagerType(),
            index
        )

        val misskeyMergerDelegate = MisskeyMergerDelegate(logger)
        val newMstItems = favorites.map { it.id }
        misskeyMergerDelegate.collectIdConversionMaps(
            listData,
            newMstItems,
            { it is MkyFavoriteListData }
        )

        return mergerDelegate.mergeTweets(
            usedPager,
            favorites,
            index,
            object : PagerWrapper<IFavoritesResponse> {
                override fun getIdFromStatus(status: IFavoritesResponse): Long {
                    val id = status.id
                    // Falls back to converting the id directly if it is somehow absent from the
                    // map.
                    return misskeyMergerDelegate.misskeyIdToLongIdMap[id] ?: misskeyMergerDelegate.misskeyIdConverter.misskeyIdToLongId(id)
                }

                override fun getIdFromStatusListData(data: ListData): Long {
                    val id = data.id
                    // The map holds only ids from MkyFavoriteListData rows and from this page, so
                    // any other row's id reaches the throw below.
                    val longId = misskeyMergerDelegate.misskeyIdToLongIdMap[id]
                    if (longId != null) {
                        return longId
                    }
                    // データ不整合
                    throw IllegalStateException("id が見つからない")
                }

                override fun makePager(statusId: Long): ListData? {
                    // statusId is in Long form, and makeMkyPager maps it back to the Misskey id
                    // used as untilId.
                    return misskeyMergerDelegate.makeMkyPager(statusId, pager)
                }

                override fun makePagerIdForLog(listData: ListData): String {
                    // The cast assumes the delegate only passes MkyPagerListData rows here.
                    val pagerUntilId = (listData as MkyPagerListData).pager.untilId
                    return "untilId[$pagerUntilId]"
                }

                override fun toRealListData(status: IFavoritesResponse): ListData {
                    return MkyFavoriteListData(status)
                }
            }
        )
    }
}
