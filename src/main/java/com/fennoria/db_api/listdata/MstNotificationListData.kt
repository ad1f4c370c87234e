/*
 * Wraps a Notification id as an MST_NOTIFICATION entry. The constructors pass any supplied
 * notification to DBCache.sMstNotificationCache.f under the id. The notification getter tries d
 * first and falls back to the repository.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Notification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstNotificationListData : ListData, KoinComponent {

    /**
     * The same logger is handed to the repository as its injection parameter.
     */
    internal val logger by lazy { MyLogger("[MstStatusListData]: ") }

    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    constructor(id: Long, notification: Notification?) : super(Type.MST_NOTIFICATION, id) {
        notification?.also {
            DBCache.sMstNotificationCache.f(this.id, notification)
        }
    }

    constructor(notification: Notification) : super(Type.MST_NOTIFICATION, notification.id) {
        DBCache.sMstNotificationCache.f(id, notification)
    }

    val notification: Notification?
        get() {
            val cachedNotification = DBCache.sMstNotificationCache.d(id)
            return if (cachedNotification != null) {
                cachedNotification
            } else {
                // Only cache misses are logged, with the id and the calling method's name, to show
                // which code paths force a repository load.
                logger.dd("load from db[$id], caller: ${MyLog.getCallerMethodName()}")
                rawDataRepository.loadMstNotification(id)
            }
        }

    override fun toString(): String {
        // Goes through the notification getter, so printing an entry with nothing cached triggers
        // a repository load.
        return "MstNotificationListData(id=${notification?.id}"
    }
}
