/*
 * Merges twitter4j search results into statusList and returns the delegate's MergeResult.
 * TwSearchNextQueryListData entries act as pagers, and the one whose query equals the request
 * gives the merge position. For initial or following loads, results older than the first status
 * already listed are dropped before merging. After the merge a footer OPEN_OFFICIAL_APP button may
 * be appended, depending on the used pager type and on whether a next query exists.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.UsedPagerType
import com.fennoria.core_tw.listdata.TwSearchNextQueryListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.getGuessPagerType
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import twitter4j.Query
import twitter4j.Status

class SearchDataMerger(private val logger: MyLogger) {
    fun merge(statusList: MutableList<ListData>, query: Query, newList: List<Status>, nextQuery: Query?): MergeResult<Status> {
        val delegate = MergerDelegate<Status>(logger, statusList, ListData.Type.TW_STATUS)

        // -1 when no pager entry holds an equal query.
        val queryIndex = statusList.indexOfFirst {
            val listItemQuery = (it as? TwSearchNextQueryListData)?.query
            listItemQuery == query
        }
        var newListToMerge = newList
        val usedPagerType = delegate.toUsedPagerType(query.getGuessPagerType(), queryIndex)
        // Only initial or following loads are filtered; gap and previous merges receive newList
        // unchanged.
        if (usedPagerType == UsedPagerType.InitialOrFollowing) {
            // statusListの先頭のStatusより古いツイートは除外する
            newListToMerge = filterOldTweets(statusList, newList)
        }
        val result = delegate.mergeTweets(usedPagerType, newListToMerge, queryIndex, object : PagerWrapper<Status> {
            override fun getIdFromStatusListData(listData: ListData): Long = listData.idAsLong
            // The id is ignored; every pager built here carries the same nextQuery, and none is
            // built when there is no next query.
            override fun makePager(id: Long): ListData? {
                return if (nextQuery != null) {
                    TwSearchNextQueryListData(nextQuery)
                } else {
                    null
                }
            }
            override fun getIdFromStatus(status: Status): Long = status.id
            override fun toRealListData(it: Status): ListData {
                return TwStatusListData(it)
            }

            override fun makePagerIdForLog(pagerListData: ListData): String {
                return "query[${(pagerListData as TwSearchNextQueryListData).query}]"
            }
        })

        // フッターボタンの挿入
        when (usedPagerType) {
            UsedPagerType.InitialOrFollowing -> {
                // The emptiness check runs after mergeTweets, so the button is added only when no
                // next query exists and the list is still empty at that point.
                if (nextQuery == null) {
                    if (statusList.isEmpty()) {
                        statusList.add(
                            FunctionButtonListData(
                                FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP
                            )
                        )
                    }
                }
            }
            // A gap merge adds no footer.
            UsedPagerType.Gap -> {
            }
            UsedPagerType.Previous -> {
                // When a past-page load returns no next query, the button is appended at the end
                // of the list.
                if (nextQuery == null) {
                    statusList.add(
                        FunctionButtonListData(
                            FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * statusListの先頭のStatusより古いツイートは除外する
     */
    private fun filterOldTweets(
        listData: List<ListData>,
        newStatusList: List<Status>
    ): List<Status> {
        // Uses the first TW_STATUS item, not simply the first item. If there is none, every new
        // status is kept.
        val firstStatus = listData.firstOrNull { it.type == ListData.Type.TW_STATUS } ?: return newStatusList

        val startingCount = newStatusList.size
        val filteredList = newStatusList.filter {
            // Only strictly older ids are dropped: with a first status id of 500, id 499 is
            // removed and ids 500 and 501 stay.
            if (it.id < firstStatus.idAsLong) {
                logger.dd { "先頭のツイートより古いので削除する[${it.id}][${it.text}]" }
                false
            } else {
                true
            }
        }
        // For example, 10 results with 3 removed log a size of 7 and removed[3].
        val removedCount = startingCount - filteredList.size
        logger.dd {  "削除結果: ${filteredList.size}, removed[$removedCount]" }

        return filteredList
    }
}
