/*
 * Wraps a TaiNotification as a TAI_NOTIFICATION list row, keyed by a DataId built from its id.
 */
package com.fennoria.core_taittsuu.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import brisatro.entity.TaiNotification

class TaiNotificationListData(
    val notification: TaiNotification
) : ListData(Type.TAI_NOTIFICATION, DataId(notification.id)) {

    /**
     * Always returns 0; the notification id is passed only as the DataId.
     */
    override val idAsLong: Long
        get() {
            // 非対応
            return 0L
        }

    override fun toString(): String {
        return "TaiNotificationListData(id=$id)"
    }

}
