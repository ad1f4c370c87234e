/*
 * Represents a status row whose object lives in the shared DBCache.sMstStatusCache under the row
 * id, not in a field. Both constructors seed the cache when a status is given. The status getter
 * reads the cache first and only on a miss logs the caller and calls
 * RawDataRepository.loadMstStatus. The repository is injected through Koin on first use, with this
 * object's logger as its parameter.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstStatusListData : ListData, KoinComponent {
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    internal val logger by lazy {
        MyLogger("[MstStatusListData]: ")
    }

    constructor(id: Long, status: Status?) : super(ListData.Type.MST_STATUS, id) {
        // 可能なら事前にキャッシュに追加(遅延ロード時にDBアクセスが走らないように)
        if (status != null) {
            // A null status leaves the cache untouched, so the first read goes to the repository.
            DBCache.sMstStatusCache.put(this.id, status)
        }
    }

    constructor(status: Status) : super(ListData.Type.MST_STATUS, status.id) {
        // 可能なら事前にキャッシュに追加(遅延ロード時にDBアクセスが走らないように)
        DBCache.sMstStatusCache.put(this.id, status)
    }


    /**
     * The getter itself does not put a loaded status back into the cache, so each miss calls the
     * repository again.
     */
    val status: Status?
        get() {
            // キャッシュした MST_STATUS for Mastodon を取得する
            val mstStatus = DBCache.sMstStatusCache.get(id)
            if (mstStatus != null) {
                return mstStatus as Status
            }

            logger.dd("load from db[" + id + "], caller: " + MyLog.getCallerMethodName())
            return rawDataRepository.loadMstStatus(id)
        }


    override fun toString(): String {
        return "MstStatusListData(statusId=${status?.id}"
    }
}
