/*
 * Wraps a Misskey user-reaction response as a list row keyed by the response id. Both constructors
 * put the response into a shared in-memory cache, and the userReaction getter reads it back from
 * there. The row also gives a numeric table key derived from the id and a small JSON record
 * holding the id.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import misskey4j.api.response.notes.UsersReactionsResponse

class MkyUserReactionListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("MkyUserReactionListData") }
    /**
     * Resolved through Koin on first use, with this row's logger passed as the injection
     * parameter.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }
    private val misskeyIdConverter: MisskeyIdConverter by lazy {
        MisskeyIdConverter(logger)
    }

    /**
     * The response must carry an id; a null id throws NullPointerException here, before anything
     * is cached.
     */
    constructor(userReaction: UsersReactionsResponse) : super(Type.MKY_USER_REACTION, DataId(userReaction.id!!)) {
        FediverseDBCache2.sMkyUserReactionCache.put(id, userReaction)
    }

    constructor(id: DataId, userReaction: UsersReactionsResponse?) : super(Type.MKY_USER_REACTION, id) {
        if (userReaction != null) {
            FediverseDBCache2.sMkyUserReactionCache.put(this.id, userReaction)
        }
    }

    override val didForTableKey: String
        get() = misskeyIdConverter.misskeyIdToLongId(id).toString()

    fun getRecordData(): String {
        return """{"original_did":"$id"}"""
    }

    // Served from the cache when present, otherwise loaded from the DB
    val userReaction: UsersReactionsResponse?
        get() {
            // This getter does not write a loaded value back into the cache, so every read after a
            // miss goes to the repository again.
            return FediverseDBCache2.sMkyUserReactionCache.get(id) as UsersReactionsResponse? ?: run {
                logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
                rawDataRepository.loadMkyUserReaction(id, logger)
            }
        }

    override fun toString(): String {
        return "MkyUserReactionListData()"
    }
}
