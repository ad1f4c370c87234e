/*
 * Wraps a misskey4j announcement as MKY_ANNOUNCEMENT list data keyed by the announcement's id, and
 * toString shows the whole announcement.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

class MkyAnnouncementListData(
    val announcement: misskey4j.entity.Announcements,
) : ListData(ListData.Type.MKY_ANNOUNCEMENT, DataId(announcement.id)),
    org.koin.core.component.KoinComponent {
    override fun toString(): String {
        return "MkyAnnouncementListData(announcement=$announcement)"
    }
}
