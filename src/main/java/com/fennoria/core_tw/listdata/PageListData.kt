/*
 * TW_PAGE list entry holding a query and a page number, with DataId -1.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

class PageListData(
    val query: String,
    val page: Int
) : ListData(
    Type.TW_PAGE,
    DataId(-1)
)
