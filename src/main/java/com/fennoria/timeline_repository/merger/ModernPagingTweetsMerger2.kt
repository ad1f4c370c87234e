/*
 * Merges a page of TweetWrap results into the timeline list and returns the delegate's
 * MergeResult. It first finds the TwModernPagerListData entry whose pager equals the requested
 * one. That index and the pager's guessed type are turned into a used pager type. MergerDelegate
 * then does the merge, calling back into the anonymous PagerWrapper to read ids, wrap tweets as
 * TweetListData and build follow-up ModernPager entries.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_tw.listdata.TwModernPagerListData
import com.fennoria.core_tw.listdata.TweetListData
import com.fennoria.core_tw.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.twitter.ModernPager
import com.fennoria.domain_tw.TweetWrap
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import java.util.LinkedList

class ModernPagingTweetsMerger2(
    private val logger: MyLogger,
) {
    fun merge(
        statusList: LinkedList<ListData>,
        pager: ModernPager,
        newList: List<TweetWrap>
    ): MergeResult<TweetWrap> {
        val delegate = MergerDelegate<TweetWrap>(logger, statusList, ListData.Type.TW_TWEET)
        // Gives -1 when no pager item in the list equals the request, for example on a first load.
        val pagerIndex = statusList.indexOfFirst {
            val listItemPager = (it as? TwModernPagerListData)?.pager
            listItemPager == pager
        }
        val usedPagerType = delegate.toUsedPagerType(
            pager.getGuessPagerType(),
            pagerIndex
        )
        return delegate.mergeTweets(
            usedPagerType, newList, pagerIndex,
            object : PagerWrapper<TweetWrap> {
                override fun getIdFromStatusListData(listData: ListData): Long = listData.idAsLong

                override fun makePager(id: Long): ListData {
                    // The follow-up pager asks for one more than the current maxResults, ending at
                    // the id the delegate passes in; with maxResults 20 the new pager asks for 21.
                    val newModernPager = ModernPager(
                        maxResults = pager.maxResults + 1,
                        untilId = id,
                    )
                    return TwModernPagerListData(newModernPager)
                }

                override fun makePagerIdForLog(pagerListData: ListData): String {
                    // The cast throws for any ListData other than TwModernPagerListData.
                    return "untilId[${(pagerListData as TwModernPagerListData).pager.untilId}]"
                }

                override fun getIdFromStatus(status: TweetWrap): Long = status.tweet.id

                override fun toRealListData(it: TweetWrap) = TweetListData(it)
            }
        )
    }
}
