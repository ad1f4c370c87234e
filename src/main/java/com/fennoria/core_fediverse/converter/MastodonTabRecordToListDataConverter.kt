/*
 * Turns one stored tab record into a Mastodon list item and appends it to the caller's list. The
 * caller's seen-id set and preloaded entity map are read and updated per record, so reusing the
 * same set across records drops duplicate ids. The return value tells whether the row type is one
 * of the four Mastodon types; false means nothing was touched.
 */
package com.fennoria.core_fediverse.converter

import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import java.util.HashSet
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

internal object MastodonTabRecordToListDataConverter {
    fun convert(
        record: TabRecord,
        listData: MutableList<ListData>,
        readDidSet: HashSet<String>,
        anyStatusMap: AnyStatusMap,
    ): Boolean {
        when (record.rowType) {
            RowType.MST_STATUS -> {
                // If the entity is absent or of another type the cast gives null, and the item is
                // still added with a null entity.
                val status = anyStatusMap.mstStatusMap[record.did.did] as? Status
                // A did already in the set is skipped but still reported as handled with true.
                if (readDidSet.contains(record.did.did)) {
                    return true
                }
                val data1 = MstStatusListData(id = record.did, status)
                // Status and notification rows are always restored as read.
                data1.readStatus = ListData.ReadStatus.Read
                data1.recordId = record.rid
                listData.add(data1)
                // The did is recorded only after adding, so a later record with the same did is
                // skipped.
                readDidSet.add(record.did.did)
                return true
            }
            RowType.MST_NOTIFICATION -> {
                val notification = anyStatusMap.mstNotificationMap[record.did.did] as? Notification
                if (readDidSet.contains(record.did.did)) {
                    return true
                }
                val data1 = MstNotificationListData(id = record.did, notification)
                data1.readStatus = ListData.ReadStatus.Read
                data1.recordId = record.rid
                listData.add(data1)
                readDidSet.add(record.did.did)
                return true
            }
            RowType.MST_CONVERSATION -> {
                val conversation = anyStatusMap.mstConversationMap[record.did.did] as? Conversation
                if (readDidSet.contains(record.did.did)) {
                    return true
                }
                val data1 = MstConversationListData(id = record.did, conversation)
                // The server's unread flag decides; a null conversation or an unread flag of false
                // both count as read.
                data1.readStatus = if (conversation?.unread == true) {
                    ListData.ReadStatus.Unread
                } else {
                    ListData.ReadStatus.Read
                }
                data1.recordId = record.rid
                listData.add(data1)
                readDidSet.add(record.did.did)
                return true
            }
            RowType.MST_PAGER -> {
                // Pager rows bypass the seen-id set; a record that fails to load is dropped but
                // still counts as handled.
                MstPagerListData.loadRecordData(record)?.let { listData.add(it) }
                return true
            }
            else -> return false
        }
    }
}
