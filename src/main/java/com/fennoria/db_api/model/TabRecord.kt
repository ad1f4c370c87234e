/*
 * Mutable tab row whose did defaults to -1; didAsLong throws if did holds non-numeric text.
 */
package com.fennoria.db_api.model

import com.fennoria.domain.RowType

class TabRecord {

    var rid: Long = 0
    var did: DataId = DataId(-1L)
    var rowType: RowType = RowType.STATUS
    var data: String? = null
    var updatedAt: Long = 0
    var pinnedTweet: Boolean = false

    val didAsLong: Long get() {
        return did.asLong()
    }
}
