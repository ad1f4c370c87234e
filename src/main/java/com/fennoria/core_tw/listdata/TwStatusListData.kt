/*
 * A list row for a status that keeps only the status id and stores the Status in the shared
 * TwitterDBCache. Both constructors fill that cache. The status getter reads the cache first and
 * loads from the RawDataRepository by id on a miss.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_tw.TwitterDBCache
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status

class TwStatusListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("StatusListData") }

    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }

    override var pinnedTweet: Boolean = false

    /**
     * Fluent setter, so a row can be built and flagged in one expression.
     */
    fun pinnedTweet(pinnedTweet: Boolean): TwStatusListData {
        this.pinnedTweet = pinnedTweet
        return this
    }

    /**
     * The row id comes from statusId, not status.id, yet the cache key is status.id. A null status
     * leaves the cache untouched, so later reads go to the DB.
     */
    constructor(statusId: Long, status: Status?) : super(ListData.Type.TW_STATUS, DataId(statusId)) {
        if (status != null) {
            TwitterDBCache.sStatusCache.put(status.id, status)
        }
    }

    constructor(status: Status) : super(ListData.Type.TW_STATUS, DataId(status.id)) {
        TwitterDBCache.sStatusCache.put(status.id, status)
    }

    val status: Status
        get() {
            when (val cachedStatus = TwitterDBCache.sStatusCache[idAsLong]) {
                is Status -> return cachedStatus
            }

            // Not cached: load from the DB
            logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
            // Throws NullPointerException if the repository returns no status for this id.
            return rawDataRepository.loadStatus(logger, idAsLong)!!
        }

    override fun toString(): String {
        return "StatusListData(" +
            "statusId=" + id +
            ", pinnedTweet=" + pinnedTweet +
            ')'.toString()
    }
}
