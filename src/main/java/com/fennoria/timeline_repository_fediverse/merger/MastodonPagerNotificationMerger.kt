/*
 * Merges a newly loaded page of Mastodon notifications into the displayed list where the matching
 * pager placeholder sits. merge finds that placeholder's position among the displayed rows.
 * MergerDelegate turns the guessed pager type plus that position into the pager type to use.
 * mergeTweets then receives the page's items and an adapter. Through it the delegate reads
 * notification and row ids, builds placeholders from an id, prints a placeholder's maxId for
 * logging, and wraps each notification as a notification list row.
 */
package com.fennoria.timeline_repository_fediverse.merger

import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import jp.quasatro.util.MyLogger
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Notification

class MastodonPagerNotificationMerger(private val logger: MyLogger) {
    fun merge(
        displayedContent: List<ListData>,
        pager: MstPager,
        currentPage: Pageable<Notification>
    ): MergeResult<Notification> {
        val currentPartList = currentPage.part
        val myMergerDelegate =
            MergerDelegate<Notification>(
                logger,
                displayedContent,
                ListData.Type.MST_NOTIFICATION,
            )

        // Only the first row whose pager equals the given pager counts; when none does the index
        // is -1 and both later calls receive it as is.
        val pagerInsertSinceId = displayedContent.indexOfFirst {
            val it = it as? MstPagerListData
            (it?.pager == pager)
        }

        val usedPagerType = myMergerDelegate.toUsedPagerType(getGuessPagerType(pager), pagerInsertSinceId)
        return myMergerDelegate.mergeTweets(
            usedPagerType,
            currentPartList,
            pagerInsertSinceId,
            object : PagerWrapper<Notification> {
                override fun getIdFromStatus(status: Notification): Long {
                    return status.idAsLong
                }

                override fun getIdFromStatusListData(it: ListData): Long {
                    return it.idAsLong
                }

                // The placeholder built here carries just statusId in its range, leaving the other
                // bound null.
                override fun makePager(statusId: Long): ListData {
                    return MstPagerListData(MstPager(Range(statusId, null)))
                }

                override fun makePagerIdForLog(placeHolder: ListData): String {
                    // Throws ClassCastException if handed any row other than a Mastodon pager row.
                    val listData = placeHolder as MstPagerListData
                    val range = listData.pager.range
                    return "maxId[${range.maxId}]"
                }

                override fun toRealListData(status: Notification): ListData {
                    return MstNotificationListData(status)
                }
            }
        )
    }
}
