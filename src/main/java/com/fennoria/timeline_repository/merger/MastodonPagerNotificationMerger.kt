/*
 * Merges a fetched page of Mastodon notifications into the shown list by adapting MstPager and
 * Notification to MergerDelegate through a PagerWrapper. merge takes the items from the Pageable
 * and finds the pager row whose MstPager equals the request. It lets the delegate settle the pager
 * type from that index and the guessed type. The wrapper then gives the delegate Long ids,
 * notification rows and new pager rows built from an id.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Notification

class MastodonPagerNotificationMerger(
    private val logger: MyLogger
) {
    fun merge(
        statusList: MutableList<ListData>,
        pager: MstPager,
        result: Pageable<Notification>
    ): MergeResult<Notification> {
        // part holds the notifications of the fetched page that are merged into the list.
        val list = result.part
        val mergerDelegate = MergerDelegate(logger, statusList, ListData.Type.MST_NOTIFICATION)

        // indexOfFirst gives -1 when no pager row holds an equal MstPager.
        val requestPagerIndex = statusList.indexOfFirst { (it as? MstPagerListData)?.pager == pager }
        val pagerType = mergerDelegate.toUsedPagerType(pager.getGuessPagerType(), requestPagerIndex)
        return mergerDelegate.mergeTweets(
            pagerType,
            list,
            requestPagerIndex,
            object : PagerWrapper<Notification> {
                override fun makePagerIdForLog(pagerListData: ListData): String {
                    // The cast throws ClassCastException for any row that is not an
                    // MstPagerListData.
                    val mstPager = (pagerListData as MstPagerListData).pager
                    return "maxId[" + mstPager.range.maxId + "]"
                }

                override fun makePager(id: Long): ListData {
                    // The new pager row holds a Range built from id and null; unlike the Twitter
                    // mergers, no count is set here.
                    return MstPagerListData(MstPager(Range(id, null)))
                }

                override fun getIdFromStatus(status: Notification): Long {
                    // Notifications and existing rows are matched by their idAsLong value.
                    return status.idAsLong
                }

                override fun toRealListData(it: Notification): ListData {
                    return MstNotificationListData(it)
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    return listData.idAsLong
                }
            }
        )
    }
}
