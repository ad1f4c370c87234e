/*
 * Merges one page of Twitter statuses into a LinkedList of entries through the shared merge
 * helper. The merge index is the position of the pager entry equal to the request pager, or -1 if
 * there is none. The pager type comes from that index and the pager's guessed type. No id map is
 * needed, because list entries and statuses already expose numeric ids. The wrapper wraps statuses
 * as list entries and builds the next pager from the id to append.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_tw.listdata.TwModernPagerListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import java.util.LinkedList
import twitter4j.Status

class ModernPagingTweetsMerger(private val logger: MyLogger) {

    fun merge(
        statusList: LinkedList<ListData>,
        pager: ModernPager,
        newList: List<Status>,
    ): MergeResult<Status> {
        val tweetsMerger = MergerDelegate<Status>(logger, statusList, ListData.Type.TW_STATUS)

        // 直前の取得範囲
        val pagingIndexToMerge = statusList.indexOfFirst { (it as? TwModernPagerListData)?.pager == pager }
        // toUsedPagerType receives the index from the exact pager comparison, which is -1 when
        // nothing matches.
        val usedPagerType = tweetsMerger.toUsedPagerType(pager.guessPagerType, pagingIndexToMerge)

        return tweetsMerger.mergeTweets(
            usedPagerType,
            newList,
            pagingIndexToMerge,
            object : PagerWrapper<Status> {
                override fun toRealListData(it: Status): ListData {
                    return TwStatusListData(it)
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    // Entries expose their id as a long directly, so no conversion table is
                    // involved.
                    return listData.idAsLong
                }

                override fun makePager(idToAppend: Long): ListData {
                    // The next pager asks for one more than the current maxResults (for example,
                    // 20 becomes 21) and ends at idToAppend.
                    val nextPager = ModernPager(pager.maxResults + 1, untilId = idToAppend)
                    return TwModernPagerListData(nextPager)
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    return "untilId[${((pagerListData) as TwModernPagerListData).pager.untilId}]"
                }

                override fun getIdFromStatus(status: Status): Long {
                    // The status id is already numeric and is used as is.
                    return status.id
                }
            }
        )
    }
}
