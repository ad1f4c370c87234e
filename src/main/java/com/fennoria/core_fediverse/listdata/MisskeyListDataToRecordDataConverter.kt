/*
 * Turns a Misskey ListData into the TabRecordToSave row for a tab, pairing each of five types with
 * the RowType of the same name and the record data of its own class. Any other type, such as
 * MKY_ANNOUNCEMENT, returns null.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

object MisskeyListDataToRecordDataConverter {
    fun convert(listData: ListData, tabId: TabId, order: Long): TabRecordToSave? {
        // didForTableKey is read before the type check, so it is computed even for types that
        // return null; for MkyFavoriteListData that runs the Misskey id conversion.
        val didForTableKey = listData.didForTableKey
        return when (listData.type) {
            ListData.Type.MKY_NOTE -> {
                val recordData = listData.castAs(MkyNoteListData::class).recordData
                TabRecordToSave(tabId, RowType.MKY_NOTE, didForTableKey, recordData, order)
            }

            ListData.Type.MKY_FAVORITE -> {
                val recordData = listData.castAs(MkyFavoriteListData::class).recordData
                TabRecordToSave(tabId, RowType.MKY_FAVORITE, didForTableKey, recordData, order)
            }

            ListData.Type.MKY_USER_REACTION -> {
                // This class exposes its record data through getRecordData() instead of a
                // recordData property.
                val recordData = listData.castAs(MkyUserReactionListData::class).getRecordData()
                TabRecordToSave(tabId, RowType.MKY_USER_REACTION, didForTableKey, recordData, order)
            }

            ListData.Type.MKY_PAGER -> {
                val recordData = listData.castAs(MkyPagerListData::class).recordData
                TabRecordToSave(tabId, RowType.MKY_PAGER, didForTableKey, recordData, order)
            }

            ListData.Type.MKY_NOTIFICATION -> {
                val recordData = listData.castAs(MkyNotificationListData::class).recordData
                TabRecordToSave(tabId, RowType.MKY_NOTIFICATION, didForTableKey, recordData, order)
            }

            else -> null
        }
    }
}
