/*
 * Turns the paging-type list rows into TabRecordToSave objects for a tab. It casts each row to its
 * concrete class, takes its serialized record data and pairs it with the matching RowType.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

internal object TwitterListDataToRecordDataConverter {
    fun convert(listData: ListData, tabid: TabId, rowIndex: Long): TabRecordToSave? {
        // The did for every record comes from the list data itself, not from the serialized JSON.
        val did = listData.didForTableKey
        // Only the four pager types map to a RowType. Status, tweet, user and other rows fall
        // through to null. The record data itself may also be null when serialization failed.
        return when (listData.type) {
            ListData.Type.TW_TOKEN_PAGER -> {
                val listData2 = listData.castAs(TwTokenPagingListData::class)
                val recordData = listData2.getRecordData()
                TabRecordToSave(tabid, RowType.TOKEN_PAGER, did, recordData, rowIndex)
            }
            ListData.Type.TW_PAGER -> {
                val listData2 = listData.castAs(TwPagerListData::class)
                val recordData = listData2.recordData
                TabRecordToSave(tabid, RowType.PAGER, did, recordData, rowIndex)
            }
            ListData.Type.TW_MODERN_PAGER -> {
                val listData2 = listData.castAs(TwModernPagerListData::class)
                val recordData = listData2.recordData
                TabRecordToSave(tabid, RowType.MODERN_PAGER, did, recordData, rowIndex)
            }
            ListData.Type.TW_SEARCH_NEXT_QUERY -> {
                val listData2 = listData.castAs(TwSearchNextQueryListData::class)
                val recordData = listData2.getRecordData()
                TabRecordToSave(tabid, RowType.QUERY_PAGER, did, recordData, rowIndex)
            }
            else -> null
        }
    }
}
