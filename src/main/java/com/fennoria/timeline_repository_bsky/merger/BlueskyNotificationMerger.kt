/*
 * Merges a page of Bluesky notifications into the current timeline list. Each notification and
 * pager cursor gets a numeric position, and those numbers reach MergerDelegate through a
 * PagerWrapper. Current entries are numbered by their position in currentList. New notifications
 * not already keyed are numbered after its end, so values grow down the list. The delegate calls
 * back into the wrapper to read those numbers, turn raw notifications into BsNotificationListData
 * and build a follow-up pager from nextCursor.
 */
package com.fennoria.timeline_repository_bsky.merger

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.guessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_bsky.BsPager
import com.fennoria.timeline_repository_base.merger.MergerDelegate
import com.fennoria.timeline_repository_base.merger.PagerWrapper
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

internal class BlueskyNotificationMerger(private val logger: MyLogger) {

    fun merge(
        currentList: List<ListData>,
        nextCursor: String?,
        pager: BsPager,
        newList: List<NotificationListNotificationsNotification>,
        pagerPaneInfo: PaneInfo
    ): MergeResult<NotificationListNotificationsNotification> {

        logger.dd { "start: newList[${newList.size}], pager[$pager]" }

        val delegate = MergerDelegate<NotificationListNotificationsNotification>(
            logger,
            currentList,
            ListData.Type.BS_NOTIFICATION
        )
        // Finds the position of the pager entry that produced this page by comparing whole BsPager
        // values with ==, and gives -1 when no such entry is in the list.
        val currentListBsPagerIndex = currentList.indexOfFirst { listData ->
            (listData as? BsPagerListData)?.pager == pager
        }
        // The delegate adjusts the guessed pager type using whether, and where, that pager entry
        // was found.
        val guessPagerType = delegate.toUsedPagerType(pager.guessPagerType, currentListBsPagerIndex)

        // index数値管理
        val indexTable = HashMap<String, Long>()

        // currentListのindex
        currentList.forEachIndexed { index, listData ->
            if (listData is BsNotificationListData) {
                // Notifications are keyed by their id and pagers by their cursor in one table, so
                // both share a single numbering by list position.
                indexTable[listData.id] = index.toLong()
            } else if (listData is BsPagerListData) {
                val cursor = listData.pager.cursor
                // A pager without a cursor gets no number and is only logged.
                if (cursor != null) {
                    indexTable[cursor] = index.toLong()
                } else {
                    logger.ee("unexpected listData type: ${listData.type}")
                }
            } else {
                logger.ee("unexpected listData type: ${listData.type}")
            }
        }

        // newListのindex
        newList.forEachIndexed { index, status ->
            if (indexTable[status.cid] == null) {
                // New items continue the numbering after the current list: with 5 current entries,
                // the third new item (index 2) gets 7. A cid already in the table keeps its
                // earlier number.
                indexTable[status.cid] = (currentList.size + index).toLong()
            }
        }

        return delegate.mergeTweets(
            guessPagerType,
            newList,
            currentListBsPagerIndex,
            object : PagerWrapper<NotificationListNotificationsNotification> {
                override fun getIdFromStatus(status: NotificationListNotificationsNotification): Long {
                    // A notification missing from the table reads as 0.
                    return indexTable[status.cid] ?: 0
                }

                override fun getIdFromStatusListData(listData: ListData): Long {
                    val id = when (listData) {
                        is BsNotificationListData -> {
                            listData.id
                        }
                        else -> {
                            logger.ee("unexpected listData type: ${listData.type}")
                            // Any entry other than a notification, pagers included, is given 0
                            // here.
                            return 0
                        }
                    }

                    val status = id

                    return indexTable[status] ?: 0
                }

                override fun makePagerIdForLog(bsPager: ListData): String {
                    // Casts unconditionally, so it throws if given anything but a BsPagerListData.
                    bsPager as BsPagerListData
                    return "cursor[${bsPager.pager.cursor}]"
                }

                override fun makePager(pagerId: Long): ListData? {
                    // No next cursor means no further page, so no pager entry is produced. pagerId
                    // is not used.
                    return if (nextCursor == null) {
                        return null
                    } else {
                        // The follow-up pager keeps the current page size and points at
                        // nextCursor.
                        val nextPager = BsPager(
                            limit = pager.limit,
                            cursor = nextCursor,
                        )
                        BsPagerListData(pager = nextPager)
                    }
                }

                override fun toRealListData(serviceObject: NotificationListNotificationsNotification): ListData {
                    return BsNotificationListData(
                        notification = serviceObject,
                    )
                }
            }
        )
    }
}
