/*
 * Keeps a notification row's payload in a shared in-memory cache keyed by the row id, not in the
 * row itself. Either constructor seeds that cache. The notification getter serves the cached
 * object or, on a miss, logs the caller and asks the raw-data repository, so a row made from an id
 * alone can still resolve its data.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Notification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstNotificationListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("MstNotificationListData") }
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    constructor(notification: Notification) : super(Type.MST_NOTIFICATION, DataId(notification.id)) {
        FediverseDBCache2.sMstNotificationCache.put(id, notification)
    }

    /**
     * Used when only the id is known; passing null skips the cache write.
     */
    constructor(id: DataId, notification: Notification?) : super(Type.MST_NOTIFICATION, id) {
        if (notification != null) {
            FediverseDBCache2.sMstNotificationCache.put(this.id, notification)
        }
    }

    // Served from the cache when present, otherwise loaded from the DB
    val notification: Notification?
        get() {
            return FediverseDBCache2.sMstNotificationCache.get(id) as Notification?
                ?: run {
                    logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
                    rawDataRepository.loadMstNotification(id, logger)
                }
        }

    /**
     * This goes through the notification getter, so it may load from the repository, and it prints
     * id=null if nothing is found.
     */
    override fun toString(): String {
        return "MstNotificationListData(id=${notification?.id})"
    }
}
