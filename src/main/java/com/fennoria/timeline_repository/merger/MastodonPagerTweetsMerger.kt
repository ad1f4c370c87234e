/*
 * Merges one page of Mastodon statuses into the shared timeline list at the pager row that asked
 * for it. It finds that pager's index and lets MergerDelegate choose the pager type from the
 * guessed type and that index. It then hands the delegate a PagerWrapper, which supplies Mastodon
 * status ids, new pager rows built from an id, pager text for logs, and the status rows.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.MstPager
import com.fennoria.shared_core.util.guessPagerType
import jp.quasatro.util.MyLogger
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Status
import java.util.LinkedList

class MastodonPagerTweetsMerger(private val logger: MyLogger) {
    fun merge(statusList: LinkedList<ListData>, pager: MstPager, result: Pageable<Status>): MergeResult<Status> {
        val newTweets: List<Status> = result.part
        val merger = MergerDelegate<Status>(logger, statusList, ListData.Type.MST_STATUS)
        // If no MstPagerListData holds an equal pager, indexOfFirst gives -1, and that -1 goes to
        // both toUsedPagerType and mergeTweets.
        val pa = statusList.indexOfFirst { (it as? MstPagerListData)?.pager == pager }
        val usedPagerType = merger.toUsedPagerType(pager.guessPagerType, pa)
        val wrapper = object : PagerWrapper<Status> {
            override fun getIdFromStatus(status: Status): Long = status.id

            override fun makePager(id: Long): ListData = MstPagerListData(MstPager(Range(id, null)))

            override fun makePagerIdForLog(pagerListData: ListData): String =
                "maxId[" + (pagerListData as MstPagerListData).pager.range.maxId + "]"

            override fun toRealListData(it: Status): ListData = MstStatusListData(it)
        }
        return merger.mergeTweets(usedPagerType, newTweets, pa, wrapper)
    }
}
