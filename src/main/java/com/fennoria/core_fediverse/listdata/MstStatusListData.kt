/*
 * Wraps a Mastodon status as a list item that holds only its id and the pinned flag, while the
 * status object itself lives in a shared cache. Reading status checks that cache first and falls
 * back to loading through the repository, so an item can be rebuilt from an id alone.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

class MstStatusListData : ListData, KoinComponent {
    constructor(status: Status) : this(DataId(status.id), status)
    /**
     * A non-null initial status is put into the cache under this id, so later reads of status are
     * served from the cache without a DB load.
     */
    constructor(id: DataId, status: Status?) : super(Type.MST_STATUS, id) {
        status?.also {
            // 初期値があれば登録
            FediverseDBCache2.sMstStatusCache.put(this.id, it)
        }
    }

    override val idAsLong: Long
        get() = status?.idAsLong ?: super.idAsLong

    //////////////////////////////////////////////////////////////////////
    // mastodon status

    private val rawDataRepository: RawDataRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(logger)
    }

    val status: Status?
        get() {
            val dbCacheStatus = FediverseDBCache2.sMstStatusCache.get(id)
            if (dbCacheStatus != null) {
                return dbCacheStatus
            }
            // キャッシュに無ければ読み込み
            logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
            return rawDataRepository.loadMstStatus(id, logger)
        }

    val isStatusLoaded: Boolean
        get() {
            // Checks only the cache, so unlike status it never loads from the DB.
            return FediverseDBCache2.sMstStatusCache.get(id) != null
        }

    //////////////////////////////////////////////////////////////////////
    // 他

    var pinnedToot = false

    //////////////////////////////////////////////////////////////////////
    // log

    private val logger by lazy { MyLogger("MstStatusListData") }

    //////////////////////////////////////////////////////////////////////

    override fun toString(): String {
        // Leaves the status out, so printing an item never reads the cache or the DB.
        var s = "MstStatusListData(${id}"
        s += ", pinnedToot=$pinnedToot"
        s += ")"
        return s
    }
}
