/*
 * Merges one fetched page of Misskey notifications into an existing list through the shared merge
 * helper, following the same steps as the note merger without any pane-specific cases. The list's
 * pager entry that equals the request pager (ignoring the limit) fixes the merge index and pager
 * type. An id map is then built from existing notification entries and the ids from a() of the new
 * items. The wrapper turns items into entries, resolves numeric ids through that map and creates
 * the next pager from the id to append.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import lw.x_2

class MisskeyPagerNotificationMerger(private val logger: MyLogger) {

    fun merge(
        statusList: MutableList<ListData>,
        pager: MkyPager,
        result: List<x_2>
    ): MergeResult<x_2> {
        val tweetsMerger = MergerDelegate<x_2>(logger, statusList, ListData.Type.MKY_NOTIFICATION)

        // 直前の取得範囲
        val pagingIndexToMerge = statusList.indexOfFirst { (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true }
        // When no pager entry matches, the index is -1, and toUsedPagerType receives that together
        // with the type guessed from the pager.
        val usedPagerType = tweetsMerger.toUsedPagerType(pager.guessPagerType, pagingIndexToMerge)

        // IDマップの準備
        val misskeyDelegate = MisskeyMergerDelegate(logger)
        // This has to happen before mergeTweets, because getIdFromStatusListData and
        // getIdFromStatus both read the map it fills.
        misskeyDelegate.collectIdConversionMaps(statusList, result.map { it.a() }) { it is MkyNotificationListData }

        return tweetsMerger.mergeTweets(
            usedPagerType,
            result,
            pagingIndexToMerge,
            object : PagerWrapper<x_2> {
                override fun toRealListData(it: x_2): ListData {
                    return MkyNotificationListData(it)
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    val id = listData.id
                    // Existing entries must already be in the map, so a missing id throws
                    // IllegalStateException.
                    return misskeyDelegate.misskeyIdToLongIdMap[id]
                        ?: throw IllegalStateException("id が見つからない")
                }

                override fun makePager(idToAppend: Long): ListData {
                    // A pager is always returned here, so every merge can append a next-page
                    // entry.
                    return misskeyDelegate.makeMkyPager(idToAppend, pager)
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    return "untilId[${(pagerListData as MkyPagerListData).pager.untilId}]"
                }

                override fun getIdFromStatus(status: x_2): Long {
                    // This falls back to misskeyIdConverter when the new item's id was not
                    // collected.
                    return misskeyDelegate.misskeyIdToLongIdMap[status.a()]
                        ?: misskeyDelegate.misskeyIdConverter.misskeyIdToLongId(status.a())
                }
            }
        )
    }
}
