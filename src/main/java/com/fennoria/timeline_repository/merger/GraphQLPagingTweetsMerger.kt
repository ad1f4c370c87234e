/*
 * Merges a page of statuses from a cursor-based endpoint into the shown list, adapting Paging and
 * Status to MergerDelegate through a PagerWrapper. merge finds the pager row that issued the
 * request and lets the delegate settle the pager type from that index and the guessed type. The
 * wrapper supplies ids, list rows and new pager rows that carry both a maxId and the cursor
 * returned with this page.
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
import twitter4j.cursor

class GraphQLPagingTweetsMerger(
    private val logger: MyLogger
) {
    fun merge(
        statusList: MutableList<ListData>,
        pager: Paging,
        newList: List<Status>,
        nextCursor: String?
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
                    // TwPagerListData; only maxId is logged, not the cursor.
                    val paging = (pagerListData as TwPagerListData).paging
                    return "maxId[" + paging.maxId + "]"
                }

                override fun makePager(id: Long): ListData {
                    // With a requested count of 20 the new row asks for 21 statuses, from page 1
                    // with maxId set to id.
                    val newPager = Paging(1, pager.count + 1) // 1件多めに取得する
                    newPager.maxId = id
                    // Every pager row made during this merge gets the same cursor, and a null
                    // nextCursor sets the cursor to null.
                    newPager.cursor = nextCursor
                    return TwPagerListData(newPager)
                }

                override fun getIdFromStatus(status: Status): Long {
                    return status.id
                }

                override fun toRealListData(it: Status): ListData {
                    return TwStatusListData(it)
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    // New statuses and existing rows are both compared by the same Long id.
                    return listData.idAsLong
                }
            }
        )
    }
}
