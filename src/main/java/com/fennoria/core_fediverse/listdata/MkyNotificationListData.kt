/*
 * Wraps a Misskey notification as a list entry that keeps only its id and stores the body in a
 * shared cache. The getter reads the cache first and falls back to the raw data repository. Unlike
 * the note entry, a miss in both places returns null instead of throwing.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import misskey4j.entity.Notification as MkyNotification
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MkyNotificationListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("MkyNotificationListData") }
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val misskeyIdConverter by lazy { MisskeyIdConverter(logger) }

    val notification: MkyNotification?
        get() {
            // キャッシュへのアクセスを第一候補にする
            return FediverseDBCache2.sMkyNotificationCache.get(id) ?: run {
                // cache miss
                logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
                rawDataRepository.loadMkyNotification(id, logger)
            }
        }

    constructor(notification: MkyNotification) : super(ListData.Type.MKY_NOTIFICATION, DataId(notification.id)) {
        FediverseDBCache2.sMkyNotificationCache.put(id, notification)
    }

    /**
     * Passing a null notification leaves the cache untouched, so later reads depend on the
     * repository.
     */
    constructor(id: DataId, notification: MkyNotification?) : super(ListData.Type.MKY_NOTIFICATION, id) {
        notification?.let {
            // データが指定された場合はここでキャッシュに入れてしまう
            FediverseDBCache2.sMkyNotificationCache.put(id.did, it)
        }
    }

    /**
     * The notification body is not serialized here; restoring it needs the cache or the
     * repository.
     */
    val recordData: String
        get() {
            // keep id only
            return """{"original_did":"$id"}"""
        }

    override val didForTableKey: String
        get() = misskeyIdConverter.misskeyIdToLongId(id).toString()

    /**
     * Printing goes through the notification getter, so it may query the repository, and it prints
     * null when nothing is found.
     */
    override fun toString(): String {
        return "MkyNotificationListData(id=${notification?.id})"
    }
}
