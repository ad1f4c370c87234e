/*
 * Maps a BS_PAGER list entry to a tab record row keyed by its DID, and returns null for every
 * other list type.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.TabRecordToSave
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.RowType
import com.fennoria.domain.TabId

object BlueskyListDataToRecordDataConverter {
    fun convert(listData: ListData, tabId: TabId, createdAt: Long): TabRecordToSave? {
        val didForTableKey = listData.didForTableKey
        return when (listData.type) {
            ListData.Type.BS_PAGER -> {
                // castAs runs only after the type check, so the entry here is expected to be
                // BsPagerListData.
                val record = listData.castAs(BsPagerListData::class).getRecordData()
                TabRecordToSave(tabId, RowType.BS_PAGER, didForTableKey, record, createdAt)
            }
            else -> null
        }
    }
}
