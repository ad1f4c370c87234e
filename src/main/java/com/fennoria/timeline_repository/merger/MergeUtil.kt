/*
 * Writes a debug dump of a Twitter item list to the logger. When it receives a batch of new
 * statuses, the dump is marked as the state before a merge and also lists those statuses. A null
 * batch marks the state after a merge. Each item is logged with its index, type and id, plus
 * heading text for statuses, or the guessed pager type and raw pager value for the three pager
 * kinds.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_tw.listdata.TwModernPagerListData
import com.fennoria.core_tw.listdata.TwPagerListData
import com.fennoria.core_tw.listdata.TwSearchNextQueryListData
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.util.guessPagerType
import com.fennoria.core_tw.util.headingText
import com.fennoria.db_api.listdata.ListData
import jp.quasatro.util.MyLogger
import twitter4j.Status
import java.util.LinkedList

object MergeUtil {

    fun dump(statusList: LinkedList<ListData>, newList: List<Status>?, logger: MyLogger) {
        // 情報出力
        if (newList != null) {
            // 追加の場合
            logger.dd { "===== BEFORE =====" }
            logger.dd { "status: ${statusList.size}, new[${newList.size}]" }
        } else {
            logger.dd { "===== AFTER =====" }
            logger.dd { "status: ${statusList.size}" }
        }
        // Items of any other type are logged with index, type and id only.
        statusList.forEachIndexed { i, data ->
            when (data) {
                is TwStatusListData -> {
                    val status = data.status
                    // A status item without a status logs its heading as "null", because of the
                    // safe call.
                    logger.dd {
                        "$i: ${data.type} (${data.id}) [${status?.headingText()}]"
                    }
                }
                is TwPagerListData -> logger.dd {
                    "$i: ${data.type} (${data.id}) [${data.paging.guessPagerType}] [${data.paging}]"
                }
                is TwModernPagerListData -> logger.dd {
                    "$i: ${data.type} (${data.id}) [${data.pager.guessPagerType}] [${data.pager}]"
                }
                is TwSearchNextQueryListData -> {
                    logger.dd {
                        "$i: ${data.type} (${data.id}) [${data.query.guessPagerType}] [${data.query}]"
                    }
                }
                else -> logger.dd { "$i: ${data.type} (${data.id}) " }
            }
        }
        // New statuses are listed only in the "before" dump, since newList is null in the "after"
        // case.
        newList?.run {
            logger.dd { "----- NEW DATA -----" }
            forEachIndexed { i, status ->
                logger.dd { "$i:  (${status.id}) [${status.headingText()}]" }
            }
        }
    }
}
