/*
 * Merges a fetched page of Bluesky notifications into the current list at the given pager. It
 * finds the pager row, asks MergerDelegate which pager type applies, and builds a map from
 * notification ids and pager cursors to positions. It then hands mergeTweets a PagerWrapper whose
 * callbacks read that map and build notification rows and the follow-up pager. The map has to be
 * complete before mergeTweets runs, because the callbacks read it.
 */
package com.fennoria.timeline_repository.merger

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyNotificationMerger(
    private val logger: MyLogger,
) {
    fun merge(
        statusList: List<ListData>,
        nextCursor: String?,
        pager: BsPager,
        newList: List<NotificationListNotificationsNotification>,
        paneInfo: PaneInfo
    ): MergeResult<NotificationListNotificationsNotification> {
        logger.dd { formatStartLog(newList, pager) }

        val merger = MergerDelegate(logger, statusList, ListData.Type.BS_NOTIFICATION)

        // 対象となるPager位置を保存
        val updatePagerIndex = statusList.indexOfFirst {
            (it as? BsPagerListData)?.pager == pager
        }
        // updatePagerIndex is the first row whose BsPager equals the requested pager, or -1 from
        // indexOfFirst when none matches. It is passed both to toUsedPagerType and to mergeTweets.
        val usedPagerType = merger.toUsedPagerType(
            pager.getGuessPagerType(),
            updatePagerIndex
        )

        // 現状リスト位置設定
        val idMap = HashMap<String, Long>()
        // Existing rows map to their list index. For example, [notification a, notification b,
        // pager with cursor c] gives a=0, b=1, c=2. A pager row with a null cursor, or any other
        // row type, is logged and left out of the map.
        for ((index, listData) in statusList.withIndex()) {
            when (listData) {
                is BsNotificationListData -> idMap[listData.id] = index.toLong()
                is BsPagerListData -> {
                    val cursor = listData.pager.cursor
                    if (cursor != null) {
                        idMap[cursor] = index.toLong()
                    } else {
                        logger.ee("unexpected listData type: ${listData.type}")
                    }
                }
                else -> logger.ee("unexpected listData type: ${listData.type}")
            }
        }
        // 新データの位置設定
        for ((i, k) in newList.withIndex()) {
            // New items are keyed by cid. A cid that is already in the map keeps its existing
            // index. An unseen cid gets statusList.size + i, so with 3 existing rows the second
            // new item (i=1) gets 4. If a cid repeats within newList, its first occurrence wins.
            val cid = k.cid
            if (idMap[cid] == null) {
                // 未登録の場合、今回追加分のインデックスとして設定
                idMap[cid] = (statusList.size + i).toLong()
            }
        }

        // マージ
        return merger.mergeTweets(
            usedPagerType,
            newList,
            updatePagerIndex,
            object : PagerWrapper<NotificationListNotificationsNotification> {
                override fun toRealListData(it: NotificationListNotificationsNotification) = BsNotificationListData(it)

                // A cid missing from the map yields 0, the same value as the first existing row.
                override fun getIdFromStatus(status: NotificationListNotificationsNotification) = idMap[status.cid] ?: 0

                // Rows that are not notifications are logged and given position 0.
                override fun getIdFromStatusListData(listData: ListData): Long {
                    val bookmarkId = (listData as? BsNotificationListData)?.id
                    if (bookmarkId == null) {
                        logger.ee("unexpected listData type: ${listData.type}")
                        return 0
                    }
                    return idMap[bookmarkId] ?: 0
                }

                // lastId is ignored. A follow-up pager row is produced only when the server
                // returned nextCursor, and it reuses the current pager's limit. Null means no
                // pager row is added.
                override fun makePager(lastId: Long): ListData? {
                    return if (nextCursor != null) {
                        BsPagerListData(BsPager(pager.limit, nextCursor))
                    } else {
                        null
                    }
                }

                // Expects a BsPagerListData; any other row type makes the cast throw.
                override fun makePagerIdForLog(pagerListData: ListData): String {
                    val cursor = (pagerListData as BsPagerListData).pager.cursor
                    return "cursor[$cursor]"
                }
            }
        )
    }

    companion object {
        /**
         * For example, 25 items give "start: newList[25], pager[" followed by the pager's toString
         * and "]".
         */
        private fun formatStartLog(newList: List<NotificationListNotificationsNotification>, pager: BsPager) = buildString {
            append("start: newList[")
            append(newList.size)
            append("], pager[")
            append(pager)
            append("]")
        }
    }
}
