/*
 * Merges a page of Twitter4J statuses into the shown list by adapting Paging and Status to
 * MergerDelegate through a PagerWrapper. merge finds the pager row that issued the request and
 * passes its index, together with the guessed pager type, to the delegate to settle the type used.
 * The wrapper then supplies ids, list rows and new pager rows while the delegate merges.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_tw.listdata.TwPagerListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import twitter4j.Paging
import twitter4j.Status

class ClassicPagingTweetsMerger(
    private val logger: MyLogger
) {
    fun merge(
        statusList: MutableList<ListData>,
        pager: Paging,
        newList: List<Status>
    ): MergeResult<Status> {
        val mergerDelegate = MergerDelegate<Status>(logger, statusList, ListData.Type.TW_STATUS)

        // indexOfFirst gives -1 when no pager row holds an equal Paging.
        val requestPagerIndex = statusList.indexOfFirst { (it as? TwPagerListData)?.paging == pager }
        val pagerType = mergerDelegate.toUsedPagerType(pager.getGuessPagerType(), requestPagerIndex)
        return mergerDelegate.mergeTweets(
            pagerType,
            newList,
            requestPagerIndex,
            object : PagerWrapper<Status> {
                override fun makePagerIdForLog(pagerListData: ListData): String {
                    // The cast throws ClassCastException for any row that is not a
                    // TwPagerListData.
                    val paging = (pagerListData as TwPagerListData).paging
                    return "maxId[" + paging.maxId + "]"
                }

                override fun makePager(id: Long): ListData {
                    // With a requested count of 50 the new row asks for 51 statuses, from page 1
                    // with maxId set to id.
                    val newPager = Paging(1, pager.count + 1) // 1件多めに取得する
                    newPager.maxId = id
                    return TwPagerListData(newPager)
                }

                override fun getIdFromStatus(status: Status): Long {
                    return status.id
                }

                override fun toRealListData(it: Status): ListData {
                    return TwStatusListData(it)
                }

                // New statuses and existing rows are both compared by the same Long id.
                override fun getIdFromStatusListData(listData: ListData): Long {
                    return listData.idAsLong
                }
            }
        )
    }
}
