/*
 * Represents a tweet as a TW_STATUS list entry that keeps only the status ID, while the Status
 * object lives in TwitterDBCache.sStatusCache. Both constructors put any supplied Status into that
 * cache under its own id. The status getter reads the cache first and falls back to loading from
 * RawDataRepository.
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

// Status 本体は TwitterDBCache に置き、ここでは ID を保持する
class StatusListData : ListData, KoinComponent {

    override var pinnedTweet = false

    val status: Status
        get() {
            // DBよりキャッシュを優先して返す
            val cachedStatus = TwitterDBCache.sStatusCache[idAsLong] as Status?
            if (cachedStatus != null) {
                return cachedStatus
            }

            // キャッシュされてない場合は再読み込み
            logger.dd { "load from db[$id], caller: ${MyLog.callerMethodName}" }
            // Throws a NullPointerException when the repository finds no status for this ID.
            return rawDataRepository.loadStatus(logger, idAsLong)!!
        }

    private val logger by lazy { MyLogger("StatusListData") }
    private val rawDataRepository by inject<RawDataRepository>() { parametersOf(logger) }

    constructor(status: Status) : super(Type.TW_STATUS, DataId(status.id)) {
        TwitterDBCache.sStatusCache.put(status.id, status)
    }

    /**
     * A null status stores nothing, so the getter must later load this ID from the repository.
     */
    constructor(id: Long, status: Status?) : super(Type.TW_STATUS, DataId(id)) {
        if (status != null) {
            TwitterDBCache.sStatusCache.put(status.id, status)
        }
    }

    fun pinnedTweet(flag: Boolean): StatusListData {
        pinnedTweet = flag
        return this
    }

    override fun toString(): String {
        return "StatusListData(statusId=${id}, pinnedTweet=$pinnedTweet)"
    }
}
