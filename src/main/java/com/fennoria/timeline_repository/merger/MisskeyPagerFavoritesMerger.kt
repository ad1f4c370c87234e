/*
 * Merges a page of favorites into a timeline list by running MergerDelegate over MKY_FAVORITE
 * rows, with a PagerWrapper backed by a fresh MisskeyMergerDelegate. It finds the requested pager,
 * picks the merge kind, fills the id maps from the list and the new page, then merges.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.UsedPagerType
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import iw.a_2
import jp.quasatro.util.MyLogger

/**
 * Misskeyのお気に入りリストをMergeするクラス
 */
class MisskeyPagerFavoritesMerger(
    private val logger: MyLogger,
) {
    fun merge(statusList: MutableList<ListData>, pager: MkyPager, newList: List<a_2>, paneInfo: PaneInfo): MergeResult<a_2> {
        val delegate = MergerDelegate<a_2>(logger, statusList, ListData.Type.MKY_FAVORITE)

        // The limit is ignored when matching; -1 means no pager matched, which later means nothing
        // is removed and a PreviousOrGap request becomes an append.
        val requestPagerIndex = statusList.indexOfFirst {
            (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) ?: false
        }
        val usedPagerType: UsedPagerType = delegate.toUsedPagerType(pager.guessPagerType, requestPagerIndex)

        val misskeyMergerDelegate = MisskeyMergerDelegate(logger)
        misskeyMergerDelegate.collectIdConversionMaps(statusList, newList.map { it.a() }) { it is MkyFavoriteListData }
        return delegate.mergeTweets(usedPagerType, newList, requestPagerIndex, object : PagerWrapper<a_2> {
            override fun getIdFromStatusListData(listData: ListData): Long {
                // Throws if this row's id was not collected above.
                return misskeyMergerDelegate.getMisskeyIdToLongIdMap()[listData.id] ?: error("id が見つからない")
            }

            override fun getIdFromStatus(status: a_2): Long {
                // Falls back to a direct conversion when the value from a() is not in the map.
                return misskeyMergerDelegate.getMisskeyIdToLongIdMap()[status.a()] ?: misskeyMergerDelegate.getMisskeyIdConverter().misskeyIdToLongId(status.a())
            }

            override fun toRealListData(it: a_2): ListData {
                return MkyFavoriteListData(it)
            }

            override fun makePager(lastItemId: Long): ListData? {
                // The new pager keeps the requested pager's limit.
                return misskeyMergerDelegate.makeMkyPager(lastItemId, pager)
            }

            override fun makePagerIdForLog(pagerListData: ListData): String {
                return "untilId[" + (pagerListData as MkyPagerListData).pager.untilId + "]"
            }
        })
    }
}
