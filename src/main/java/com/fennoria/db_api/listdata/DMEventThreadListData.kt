/*
 * Holds one row of a DM thread list, carrying userId and count alongside the message id. A
 * supplied message goes to sDMEventCache.f in init, and dm resolves it on demand via
 * DMEventListData.getDMEvent, sharing that lookup with the other DM entries.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage

class DMEventThreadListData(id: Long,
                            val userId: Long,
                            val count: Int,
                            message: DirectMessage?)
    : ListData(Type.DM_EVENT_THREAD_LIST, id), KoinComponent {

    private val rawDataRepository: RawDataRepository by inject { parametersOf(MyLogger("")) }

    init {
        message?.also {
            DBCache.sDMEventCache.f(id, message)
        }
    }

    val dm: DirectMessage?
        get() = DMEventListData.getDMEvent(id, rawDataRepository)

}
