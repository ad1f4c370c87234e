/*
 * Wraps an announcement as a list row identified by the announcement's id, holding the object
 * itself rather than a cache entry.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import torvanix.api.entity.Announcement
import org.koin.core.component.KoinComponent

data class MstAnnouncementListData(
    val announcement: Announcement,
) : ListData(
    ListData.Type.MST_ANNOUNCEMENT,
    DataId(announcement.id),
), KoinComponent
