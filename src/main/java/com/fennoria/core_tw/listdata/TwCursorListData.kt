/*
 * A list row holding a paging cursor, either numeric or as a string. The string-only constructor
 * sets the numeric cursor to -1, and every instance has data id -1.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

class TwCursorListData(
    val cursor: Long,
    val stringCursor: String? = null,
) : ListData(
    type = Type.TW_CURSOR,
    did = DataId(-1L),
) {
    constructor(stringCursor: String) : this(-1L, stringCursor)
}
