/*
 * Merges a token-paged batch of twitter4j Status into statusList and returns the delegate's
 * MergeResult. A null currentToken means an initial or following load. Otherwise the merge
 * position is the TwTokenPagingListData entry whose nextToken equals currentToken. MergerDelegate
 * performs the merge and uses the callbacks to build new TwTokenPagingListData pagers from
 * nextToken.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core.util.PagerType
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.listdata.TwTokenPagingListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import twitter4j.PaginationToken
import twitter4j.Status
import java.util.LinkedList

class TokenPagingTweetsMerger(
    private val logger: MyLogger
) {
    fun merge(
        statusList: LinkedList<ListData>,
        currentToken: PaginationToken?,
        newList: List<Status>,
        nextToken: PaginationToken?
    ): MergeResult<Status> {
        val delegate = MergerDelegate<Status>(logger, statusList, ListData.Type.TW_STATUS)

        // With no token, the list is not scanned and the index is -1.
        val tokenPagerIndex = if (currentToken == null) {
            -1
        } else {
            statusList.indexOfFirst {
                ((it as? TwTokenPagingListData)?.nextToken == currentToken)
            }
        }

        // The pager type comes from the nullness of currentToken, not from a guess on a request
        // object: null gives InitialOrFollowing, non-null gives PreviousOrGap.
        val usedPagerType = delegate.toUsedPagerType(if (currentToken == null) {PagerType.InitialOrFollowing} else {PagerType.PreviousOrGap}, tokenPagerIndex)

        val result = delegate.mergeTweets(usedPagerType, newList, tokenPagerIndex,
            object : PagerWrapper<Status> {
                override fun getIdFromStatusListData(listData: ListData): Long = listData.idAsLong
                // Each pager pairs nextToken with the id the delegate supplies. When nextToken is
                // null, no pager is made.
                override fun makePager(id: Long): ListData? {
                    return if (nextToken != null) {
                        TwTokenPagingListData(nextToken, id)
                    } else {
                        null
                    }
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    // The cast throws for any ListData other than TwTokenPagingListData.
                    return "nextToken[${(pagerListData as TwTokenPagingListData).nextToken}]"
                }

                override fun getIdFromStatus(status: Status): Long = status.id
                override fun toRealListData(it: Status): ListData = TwStatusListData(it)
            })

        return result
    }
}
