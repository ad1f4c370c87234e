/*
 * Converts a batch of TabRecord rows into ListData entries; convert returns nothing, so its
 * results arrive only through the collections passed in.
 */
package com.fennoria.db_api

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.TabRecord
import java.util.LinkedList

interface TabRecordToListDataConverter {
    fun convert(
        loadingRecords: List<TabRecord>,
        listItems: LinkedList<ListData>,
        loadedStatusIdSet: HashSet<String>,
        loadedStatusMap: AnyStatusMap
    )
}
