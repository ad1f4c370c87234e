/*
 * Represents a DM thread entry keyed by a message id. An optional message is passed to
 * sDMEventCache.f when the entry is built, and dm resolves it on each read through
 * DMEventListData.getDMEvent with the injected repository.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.RawDataRepository
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.DirectMessage

class DMEventThreadData(id: Long, message: DirectMessage?):
    ListData(Type.DM_EVENT_THREAD_DATA, id), KoinComponent {

    private val rawDataRepository: RawDataRepository by inject { parametersOf(MyLogger("")) }

    init {
        message?.also {
            DBCache.sDMEventCache.f(id, message)
        }
    }

    val dm: DirectMessage?
        get() = DMEventListData.getDMEvent(id, rawDataRepository)

}
