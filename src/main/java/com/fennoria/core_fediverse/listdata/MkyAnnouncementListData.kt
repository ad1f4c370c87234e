package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

/**
 * Its id comes from the announcement, and it has no record converter branch, so it is never saved
 * as a tab record.
 */
class MkyAnnouncementListData(
    val announcement: fw.b_2,
) : ListData(ListData.Type.MKY_ANNOUNCEMENT, DataId(announcement.id)),
    et.a_2 {
    override fun toString(): String {
        return "MkyAnnouncementListData(announcement=$announcement)"
    }
}
