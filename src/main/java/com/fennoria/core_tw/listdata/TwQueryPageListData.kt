/*
 * A list row carrying a search query and a page number; its data id is always -1.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

class TwQueryPageListData(
    val query: String,
    val page: Int
) : ListData(
    type = Type.TW_PAGE,
    did = DataId(-1L),
)
