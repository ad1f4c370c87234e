/*
 * Turns one stored tab row of a Bluesky row type into a list entry and appends it to the caller's
 * list. The caller shares the same list, id set and status map across calls. The id set keeps each
 * status or notification id from being added twice, and the map supplies the cached model for that
 * id. The result is true when the row type is one of the three handled here, and false for any
 * other type.
 */
package com.fennoria.core_bsky.converter

import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsPagerListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.loadRecordData
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

object BlueskyTabRecordToListDataConverter {
    fun convert(
        tabRecord: TabRecord,
        listDataList: MutableList<ListData>,
        completeIds: HashSet<String>,
        anyStatusMap: AnyStatusMap
    ): Boolean {
        when (tabRecord.rowType) {
            RowType.BS_STATUS -> {
                // The lookup plus safe cast gives null when the map has no entry or holds another
                // type, and that null is passed to the list data constructor as is.
                val status = anyStatusMap.bsStatusMap[tabRecord.did.did] as? FeedDefsFeedViewPost
                // A repeated id returns true without adding anything, so the duplicate record
                // counts as handled but is dropped.
                val ld = if (completeIds.contains(tabRecord.did.did)) {
                    return true
                } else {
                    BsStatusListData(tabRecord.did, status)
                }
                ld.readStatus = ListData.ReadStatus.Read
                ld.recordId = tabRecord.rid
                listDataList.add(ld)
                // The id is recorded after adding, so the next record with the same id takes the
                // early return above.
                completeIds.add(tabRecord.did.did)
                return true
            }
            RowType.BS_NOTIFICATION -> {
                val notification =
                    anyStatusMap.bsNotificationMap[tabRecord.did.did] as? NotificationListNotificationsNotification
                val ld = if (completeIds.contains(tabRecord.did.did)) {
                    return true
                } else {
                    BsNotificationListData(tabRecord.did, notification)
                }
                ld.readStatus = ListData.ReadStatus.Read
                ld.recordId = tabRecord.rid
                listDataList.add(ld)
                completeIds.add(tabRecord.did.did)
                return true
            }
            RowType.BS_PAGER -> {
                // When loading the pager data gives null, nothing is added, yet the row still
                // counts as handled.
                BsPagerListData.loadRecordData(tabRecord)?.let {
                    listDataList.add(it)
                }
                return true
            }
            else -> {}
        }
        return false
    }
}
