/*
 * Wraps a DirectMessage id as a DM_EVENT list entry. The constructors pass any supplied message to
 * DBCache.sDMEventCache.f under the entry's id. The dmEvent getter then resolves the message
 * through getDMEvent on every read, so the object itself keeps only the id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage

class DMEventListData : ListData, KoinComponent {

    private val rawDataRepository: RawDataRepository by inject { parametersOf(MyLogger("")) }

    /**
     * A null dmEvent skips the cache call, so later reads rely on d or the repository to find the
     * message.
     */
    constructor(id: Long, dmEvent: DirectMessage?) : super(Type.DM_EVENT, id) {
        dmEvent?.also {
            DBCache.sDMEventCache.f(this.id, dmEvent)
        }
    }

    constructor(dm: DirectMessage) : super(Type.DM_EVENT, dm.id) {
        DBCache.sDMEventCache.f(id, dm)
    }

    val dmEvent: DirectMessage?
        get() = getDMEvent(id, rawDataRepository)

    companion object {
        /**
         * キャッシュからDMを取得し、なければDBから読み込む
         */
        fun getDMEvent(id: Long, rawDataRepository: RawDataRepository): DirectMessage? {
            // The repository is asked only when d returns null, so any read may reach storage and
            // can still yield null.
            return DBCache.sDMEventCache.d(id) ?: rawDataRepository.loadDMEvent(id)
        }

    }
}
