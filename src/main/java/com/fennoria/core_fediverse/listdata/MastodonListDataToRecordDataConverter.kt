/*
 * Turns a Mastodon ListData into the TabRecordToSave row for a tab at a given order. Only
 * MST_PAGER is stored, with its record data and didForTableKey, and every other type returns null.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

object MastodonListDataToRecordDataConverter {
    fun convert(listData: ListData, tabId: TabId, order: Long): TabRecordToSave? {
        val didForTableKey = listData.didForTableKey
        return when (listData.type) {
            ListData.Type.MST_PAGER -> {
                val recordData = listData.castAs(MstPagerListData::class).getRecordData()
                TabRecordToSave(tabId, RowType.MST_PAGER, didForTableKey, recordData, order)
            }

            else -> null
        }
    }
}
