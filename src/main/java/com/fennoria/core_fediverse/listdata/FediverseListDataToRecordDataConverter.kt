/*
 * Turns one ListData item into a TabRecordToSave for a given tab. It picks the RowType from the
 * item's type and reads recordData from the matching subclass. Six Misskey and Mastodon types are
 * handled, and any other type yields null, so callers must skip or handle a null result.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

object FediverseListDataToRecordDataConverter {
    fun convert(
        listData: ListData,
        tabid: TabId,
        createdAtAsInt: Long
    ): TabRecordToSave? {
        // The same didForTableKey value becomes the record key in every branch, so only the row
        // type and the record data differ between types.
        val id = listData.didForTableKey
        return when (listData.type) {
            ListData.Type.MKY_FAVORITE -> {
                // The class given to castAs must match the type checked in this branch; for
                // example, an MKY_NOTE item is read as MkyNoteListData.
                val recordData = listData.castAs(MkyFavoriteListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MKY_FAVORITE, id, recordData, createdAtAsInt)
            }
            ListData.Type.MKY_NOTE -> {
                val recordData = listData.castAs(MkyNoteListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MKY_NOTE, id, recordData, createdAtAsInt)
            }
            ListData.Type.MKY_USER_REACTION -> {
                val recordData = listData.castAs(MkyUserReactionListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MKY_USER_REACTION, id, recordData, createdAtAsInt)
            }
            ListData.Type.MKY_PAGER -> {
                val recordData = listData.castAs(MkyPagerListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MKY_PAGER, id, recordData, createdAtAsInt)
            }
            ListData.Type.MKY_NOTIFICATION -> {
                val recordData = listData.castAs(MkyNotificationListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MKY_NOTIFICATION, id, recordData, createdAtAsInt)
            }
            ListData.Type.MST_PAGER -> {
                val recordData = listData.castAs(MstPagerListData::class.java).recordData
                TabRecordToSave(tabid, RowType.MST_PAGER, id, recordData, createdAtAsInt)
            }
            else -> null // 対応しない type
        }
    }
}
