/*
 * TW_CURSOR list entry carrying a numeric or string cursor, with a fixed DataId of -1.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

class CursorListData(
    @Suppress("unused")
    val cursor: Long,
    val stringCursor: String? = null
) : ListData(
    Type.TW_CURSOR,
    DataId(-1)
) {
    constructor(stringCursor: String) : this(-1L, stringCursor)
}
