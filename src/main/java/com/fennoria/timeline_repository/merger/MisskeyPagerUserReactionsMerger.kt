/*
 * Merges one fetched page of Misskey user reactions into the pane's list through the shared merge
 * helper, mirroring the notification merger. It locates the matching pager entry (ignoring the
 * limit) to get the merge index and pager type. It then collects an id map from existing reaction
 * entries and the new items' ids before handing a wrapper to mergeTweets. paneInfo is accepted but
 * never read, hence the suppression.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.core_fediverse.util.equalsExcludingLimit
import com.fennoria.core_fediverse.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kw.c_2

class MisskeyPagerUserReactionsMerger(private val logger: MyLogger) {

    @Suppress("UNUSED_PARAMETER")
    fun merge(
        statusList: MutableList<ListData>,
        pager: MkyPager,
        newList: List<c_2>,
        paneInfo: PaneInfo,
    ): MergeResult<c_2> {
        val tweetsMerger = MergerDelegate<c_2>(logger, statusList, ListData.Type.MKY_USER_REACTION)

        // 直前の取得範囲
        val pagingIndexToMerge = statusList.indexOfFirst { (it as? MkyPagerListData)?.pager?.equalsExcludingLimit(pager) == true }
        // A missing pager entry gives index -1, which is passed on with the guessed pager type.
        val usedPagerType = tweetsMerger.toUsedPagerType(pager.guessPagerType, pagingIndexToMerge)

        // IDマップの準備
        val misskeyDelegate = MisskeyMergerDelegate(logger)
        // The non-null assertion on a throws if any new item lacks an id. The map must be filled
        // before mergeTweets, which reads it through the wrapper.
        misskeyDelegate.collectIdConversionMaps(statusList, newList.map { it.a!! }) { it is MkyUserReactionListData }

        return tweetsMerger.mergeTweets(
            usedPagerType,
            newList,
            pagingIndexToMerge,
            object : PagerWrapper<c_2> {
                override fun toRealListData(it: c_2): ListData {
                    return MkyUserReactionListData(it)
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    val id = listData.id
                    // Ids of existing entries are expected in the map, and a miss throws
                    // IllegalStateException.
                    return misskeyDelegate.misskeyIdToLongIdMap[id]
                        ?: throw IllegalStateException("id が見つからない")
                }

                override fun makePager(idToAppend: Long): ListData {
                    // This always builds a follow-up pager from the id to append and the request
                    // pager.
                    return misskeyDelegate.makeMkyPager(idToAppend, pager)
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    return "untilId[${(pagerListData as MkyPagerListData).pager.untilId}]"
                }

                override fun getIdFromStatus(status: c_2): Long {
                    val id = status.a
                    // A map hit is used first. Otherwise the id is converted directly, and that
                    // conversion throws if the id is null.
                    return misskeyDelegate.misskeyIdToLongIdMap[id]
                        ?: misskeyDelegate.misskeyIdConverter.misskeyIdToLongId(id!!)
                }
            }
        )
    }
}
