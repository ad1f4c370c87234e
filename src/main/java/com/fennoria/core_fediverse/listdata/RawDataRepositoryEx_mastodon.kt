/*
 * Loads Mastodon conversations, notifications and statuses that are stored as JSON in the
 * repository. Each single loader reads the JSON by id, parses it with a new factory, puts the
 * result in its shared cache under that string id and returns it. A missing row or a parse
 * exception is logged and gives null. Each bulk loader hands a row name, an id column, the id
 * list, a cache and a row type to loadIn, together with a parser for one JSON string.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.common.cache.LruCache
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status

fun RawDataRepository.loadMstConversation(id: String, logger: MyLogger): Conversation? {
    loadMstConversationJson(id)?.also { json ->
        try {
            MastodonObjectFactory(logger).createConversation(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMstConversationCache.put(id, it)
                    // This returns from the whole function out of the inline lambdas, so the
                    // not-found warning below is skipped only on success.
                    return it
                }
        } catch (e: Exception) {
            // A parse failure is logged, then falls through to the warning and null, the same as a
            // missing row.
            logger.e(e)
        }
    }
    logger.ww("conversation not found...[$id]")
    return null
}

fun RawDataRepository.loadMstConversations(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, Conversation>,
): Conversation? {
    // Delegates to loadIn; the lambda builds a fresh factory for each JSON string it is handed.
    return loadIn(
        rowName = "conversation",
        idColName,
        idStrList,
        dbCache,
        RowType.MST_CONVERSATION
    ) { jsonStr ->
        MastodonObjectFactory(logger).createConversation(jsonStr)
    }
}

fun RawDataRepository.loadMstNotification(id: String, logger: MyLogger): Notification? {
    loadMstNotificationJson(id)?.also { json ->
        try {
            MastodonObjectFactory(logger).createNotification(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMstNotificationCache.put(id, it)
                    return it
                }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("notification not found...[$id]")
    return null
}

fun RawDataRepository.loadMstNotifications(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, Notification>,
): Notification? {
    return loadIn(
        rowName = "notification",
        idColName,
        idStrList,
        dbCache,
        RowType.MST_NOTIFICATION
    ) { jsonStr ->
        MastodonObjectFactory(logger).createNotification(jsonStr)
    }
}

fun RawDataRepository.loadMstStatus(id: String, logger: MyLogger): Status? {
    loadMstStatusJson(id)?.also { json ->
        try {
            MastodonObjectFactory(logger).createStatus(json)
                .also {
                    logger.dd { "from db[$id]" }
                    // The cache put happens before the return, so a later lookup by the same
                    // string id can skip the DB.
                    FediverseDBCache2.sMstStatusCache.put(id, it)
                    return it
                }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("status not found...[$id]")
    return null
}

fun RawDataRepository.loadMstStatuses(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, Status>,
): Status? {
    return loadIn(
        rowName = "status",
        idColName,
        idStrList,
        dbCache,
        RowType.MST_STATUS
    ) { jsonStr ->
        MastodonObjectFactory(logger).createStatus(jsonStr)
    }
}
