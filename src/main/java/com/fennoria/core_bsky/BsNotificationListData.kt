/*
 * Wraps a Bluesky notification as a BS_NOTIFICATION list item and stores the notification in the
 * shared BlueskyDBCache under the item's id.
 */
package com.fennoria.core_bsky

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_bsky.BlueskyDBCache
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsNotificationListData : ListData {
    /**
     * The notification's cid becomes the item id, so two notifications with the same cid share one
     * cache entry.
     */
    constructor(notification: NotificationListNotificationsNotification) : super(
        ListData.Type.BS_NOTIFICATION,
        DataId(notification.cid)
    ) {
        BlueskyDBCache.sBsNotificationCache.put(id, notification)
    }

    /**
     * When notification is null, only the id is set and the cache is left untouched, so any entry
     * already stored under that id stays.
     */
    constructor(id: DataId, notification: NotificationListNotificationsNotification?) : super(
        ListData.Type.BS_NOTIFICATION,
        id
    ) {
        if (notification != null) {
            BlueskyDBCache.sBsNotificationCache.put(this.id, notification)
        }
    }

    /**
     * Always 0; the DataId is the real key.
     */
    override val idAsLong: Long get() = 0

    override fun toString(): String {
        return "BsNotificationListData(id=${id})"
    }
}
