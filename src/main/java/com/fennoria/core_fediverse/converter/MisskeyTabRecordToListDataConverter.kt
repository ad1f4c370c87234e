/*
 * Misskey counterpart of the tab-record conversion: note, favorite, user-reaction and notification
 * records become list items, and pager records are loaded on their own. The dedupe key is the real
 * id decoded from the record's data, not the record's did, and the entity map lookup uses that
 * same id. Records whose real id cannot be decoded are logged and skipped yet still return true,
 * so only unrecognized row types return false.
 */
package com.fennoria.core_fediverse.converter

import com.fennoria.core_fediverse.listdata.MkyFavoriteListData
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserReactionListData
import com.fennoria.db_api.AnyStatusMap
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MkyListDataUtil
import com.fennoria.db_api.model.DataId
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.RowType
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import java.util.HashSet
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

internal object MisskeyTabRecordToListDataConverter {
    fun convert(
        record: TabRecord,
        data: MutableList<ListData>,
        readIdSet: HashSet<String>,
        anyStatusMap: AnyStatusMap
    ): Boolean {
        when (record.rowType) {
            RowType.MKY_NOTE -> {
                // The real id is read from the stored record data; record.did serves only in the
                // error message.
                val id = MkyListDataUtil.getMisskeyRealDidFromRecordData(record.data)?.did
                if (id == null) {
                    MyLog.ee("invalid id[${record.did}]")
                    // Returning true drops the bad record while still reporting its row type as
                    // handled.
                    return true
                }
                // Lookup and dedupe share the decoded id, so two records with different dids but
                // the same real id produce one item.
                val note = anyStatusMap.mkyNoteMap[id] as? MkyNote
                if (readIdSet.contains(id)) {
                    return true
                }
                // The item's id is built from the decoded id, so it can differ from record.did.
                val d = MkyNoteListData(DataId(id), note)
                d.readStatus = ListData.ReadStatus.Read
                d.recordId = record.rid
                data.add(d)
                // Marking the id after the add means any later record with this id in the same
                // pass is skipped.
                readIdSet.add(id)

                return true
            }
            RowType.MKY_FAVORITE -> {
                val id = MkyListDataUtil.getMisskeyRealDidFromRecordData(record.data)?.did
                if (id == null) {
                    MyLog.ee("invalid id[${record.did}]")
                    return true
                }
                // Favorites, user reactions and notifications repeat the note steps; only the
                // source map and list item type change.
                val favorite = anyStatusMap.mkyFavoriteMap[id] as? IFavoritesResponse
                if (readIdSet.contains(id)) {
                    return true
                }
                val d = MkyFavoriteListData(DataId(id), favorite)
                d.readStatus = ListData.ReadStatus.Read
                d.recordId = record.rid
                data.add(d)
                readIdSet.add(id)

                return true
            }
            RowType.MKY_USER_REACTION -> {
                val id = MkyListDataUtil.getMisskeyRealDidFromRecordData(record.data)?.did
                if (id == null) {
                    MyLog.ee("invalid id[${record.did}]")
                    return true
                }
                val userReaction = anyStatusMap.mkyUserReactionMap[id] as? UsersReactionsResponse
                if (readIdSet.contains(id)) {
                    return true
                }
                val d = MkyUserReactionListData(DataId(id), userReaction)
                d.readStatus = ListData.ReadStatus.Read
                d.recordId = record.rid
                data.add(d)
                readIdSet.add(id)

                return true
            }
            RowType.MKY_PAGER -> {
                // A new logger is made on each call; a null result is simply not added, and pagers
                // are not deduplicated.
                val pager = MkyPagerListData.loadRecordData(record, MyLogger(""))
                if (pager != null) {
                    data.add(pager)
                }
                return true
            }
            RowType.MKY_NOTIFICATION -> {
                val id = MkyListDataUtil.getMisskeyRealDidFromRecordData(record.data)?.did
                if (id == null) {
                    MyLog.ee("invalid id[${record.did}]")
                    return true
                }
                val status = anyStatusMap.mkyNotificationMap[id] as? MkyNotification
                if (readIdSet.contains(id)) {
                    return true
                }
                val d = MkyNotificationListData(id = DataId(id), status)
                // Notifications are always restored as read, unlike Mastodon conversations, which
                // follow the server flag.
                d.readStatus = ListData.ReadStatus.Read
                d.recordId = record.rid
                data.add(d)
                readIdSet.add(id)

                return true
            }
            else -> return false
        }
    }
}
