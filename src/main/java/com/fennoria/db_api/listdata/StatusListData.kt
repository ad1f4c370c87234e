/*
 * Represents a status row whose twitter4j Status is held in the shared DBCache.sStatusCache under
 * the row id rather than in a field. The constructors seed the cache. The status getter reads it
 * and falls back to RawDataRepository.loadStatus on a miss. pinnedTweet marks the row as pinned,
 * and its setter method returns the row itself.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status

class StatusListData : ListData, KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    internal val logger by lazy { MyLogger("[StatusListData]: ") }

    var pinnedTweet = false

    /**
     * Passing null keeps the cache as is, so the first status read queries the repository.
     */
    constructor(id: Long, status: Status?) : super(ListData.Type.STATUS, id) {
        // 可能なら事前にキャッシュに追加(遅延ロード時にDBアクセスが走らないように)
        if (status != null) {
            DBCache.sStatusCache.put(this.id, status)
        }
    }

    constructor(status:Status) : super(ListData.Type.STATUS, status.id) {
        // 可能なら事前にキャッシュに追加(遅延ロード時にDBアクセスが走らないように)
        DBCache.sStatusCache.put(this.id, status)
    }


    val status: Status?
        get() {
            // キャッシュした STATUS を取得する
            val status = DBCache.sStatusCache.get(id)
            if (status != null) {
                return status as Status
            }

            logger.dd("load from db[" + id + "], caller: " + MyLog.getCallerMethodName())
            return rawDataRepository.loadStatus(id)
        }

    /**
     * Returns this so the flag can be set inline, e.g. StatusListData(s).pinnedTweet(true).
     */
    fun pinnedTweet(pinned: Boolean): StatusListData {
        this.pinnedTweet = pinned
        return this
    }


    /**
     * Reading status here can trigger a repository load when the cache has no entry.
     */
    override fun toString(): String {
        return "StatusListData(statusId=${status?.id}, pinnedTweet=${pinnedTweet})"
    }
}
