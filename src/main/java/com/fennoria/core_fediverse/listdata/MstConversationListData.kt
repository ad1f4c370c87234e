/*
 * Wraps a conversation as a list row whose payload lives in a shared in-memory cache keyed by the
 * row id. Both constructors seed that cache, and the conversation getter reads from it or, on a
 * miss, loads through the raw-data repository. A row built from an id alone gets its data from the
 * cache or the database later.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Conversation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MstConversationListData : ListData, KoinComponent {
    private val logger by lazy { MyLogger("MstStatusListData") }
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    constructor(conversation: Conversation) : super(Type.MST_CONVERSATION, DataId(conversation.id)) {
        FediverseDBCache2.sMstConversationCache.put(id, conversation)
    }

    /**
     * A null conversation skips the cache write, leaving any existing entry for this id as it is.
     */
    constructor(id: DataId, conversation: Conversation?) : super(Type.MST_CONVERSATION, id) {
        if (conversation != null) {
            FediverseDBCache2.sMstConversationCache.put(this.id, conversation)
        }
    }

    // Served from the cache when present, otherwise loaded from the DB
    val conversation: Conversation?
        get() {
            return FediverseDBCache2.sMstConversationCache.get(id) as Conversation? ?: run {
                logger.dd { "load from db[$id], caller: ${MyLog.getCallerMethodName()}" }
                rawDataRepository.loadMstConversation(id, logger)
            }
        }

    /**
     * This reads through the getter, so printing a row whose conversation is not cached triggers a
     * repository load.
     */
    override fun toString(): String {
        return "MstConversationListData(id=${conversation?.id})"
    }
}
