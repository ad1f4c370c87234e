/*
 * Rebuilds Misskey and Mastodon API objects from raw JSON stored through RawDataRepository. Each
 * single loader reads one row's JSON by id, parses it with MisskeyObjectFactory or
 * MastodonObjectFactory, passes the result to the matching FediverseDBCache field and returns it.
 * Each plural loader delegates to loadIn with a label, the target id, the id list, a
 * caller-supplied LruCache, the RowType and a parsing lambda. A new factory is constructed with
 * the caller's logger each time parsing is done.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.core_fediverse.MisskeyObjectFactory
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache

import jp.quasatro.util.MyLogger

import torvanix.api.entity.Conversation
import torvanix.api.entity.Status

import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note
import misskey4j.entity.Notification

import androidx.collection.LruCache as x_2

/**
 * Returns null both when no JSON is stored for id and when parsing fails; a parse exception is
 * logged and then falls through to the same not-found warning below.
 */
fun RawDataRepository.loadMkyFavorite(id: String, logger: MyLogger): IFavoritesResponse? {
    val rawJson = loadMkyFavoriteJson(id)
    if (rawJson != null) {
        try {
            val status = MisskeyObjectFactory(logger).createFavorite(rawJson)
            logger.dd { "from db[$id]" }
            // The cache call runs only after createFavorite returns, so a throwing parse never
            // reaches it.
            FediverseDBCache.sMkyFavoriteCache.f(id, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("favorite not found...[$id]")
    return null // not found
}

/**
 * The cache argument, RowType.MKY_FAVORITE and the lambda's createFavorite all refer to favorites,
 * and whatever loadIn returns is passed back unchanged.
 */
fun RawDataRepository.loadMkyFavorites(logger: MyLogger, targetId: String, ids: List<String>, favoriteCache: x_2<String, IFavoritesResponse>): IFavoritesResponse? {
    // The lambda receives the same kind of raw JSON that the single loader parses and returns the
    // parsed object, using this call's logger.
    return loadIn("favorite", targetId, ids, favoriteCache, RowType.MKY_FAVORITE) {
        MisskeyObjectFactory(logger).createFavorite(it)
    }
}

fun RawDataRepository.loadMkyNote(id: String, logger: MyLogger): Note? {
    val rawJson = loadMkyNoteJson(id)
    if (rawJson != null) {
        try {
            val status = MisskeyObjectFactory(logger).createNote(rawJson)
            logger.dd { "from db[$id]" }
            FediverseDBCache.sMkyNoteCache.f(id, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("note not found...[$id]")
    return null // not found
}

/**
 * Same pattern as loadMkyFavorites, but with the note cache, RowType.MKY_NOTE and createNote; the
 * label passed is "status".
 */
fun RawDataRepository.loadMkyNotes(logger: MyLogger, targetId: String, ids: List<String>, noteCache: x_2<String, Note>): Note? {
    return loadIn("status", targetId, ids, noteCache, RowType.MKY_NOTE) {
        MisskeyObjectFactory(logger).createNote(it)
    }
}

fun RawDataRepository.loadMkyNotification(id: String, logger: MyLogger): Notification? {
    val rawJson = loadMkyNotificationJson(id)
    if (rawJson != null) {
        try {
            val status = MisskeyObjectFactory(logger).createNotification(rawJson)
            logger.dd { "from db[$id]" }
            FediverseDBCache.sMkyNotificationCache.f(id, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("notification not found...[$id]")
    return null // not found
}

fun RawDataRepository.loadMkyNotifications(logger: MyLogger, targetId: String, ids: List<String>, notificationCache: x_2<String, Notification>): Notification? {
    return loadIn("notification", targetId, ids, notificationCache, RowType.MKY_NOTIFICATION) {
        MisskeyObjectFactory(logger).createNotification(it)
    }
}

/**
 * Same read, parse, cache and return sequence as loadMkyNote, using createUserReaction and
 * sMkyUserReactionCache.
 */
fun RawDataRepository.loadMkyUserReaction(id: String, logger: MyLogger): UsersReactionsResponse? {
    val rawJson = loadMkyUserReactionJson(id)
    if (rawJson != null) {
        try {
            val status = MisskeyObjectFactory(logger).createUserReaction(rawJson)
            logger.dd { "from db[$id]" }
            FediverseDBCache.sMkyUserReactionCache.f(id, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("user reaction not found...[$id]")
    return null // not found
}

fun RawDataRepository.loadMkyUserReactions(logger: MyLogger, targetId: String, ids: List<String>, userReactionCache: x_2<String, UsersReactionsResponse>): UsersReactionsResponse? {
    return loadIn("user reaction", targetId, ids, userReactionCache, RowType.MKY_USER_REACTION) {
        MisskeyObjectFactory(logger).createUserReaction(it)
    }
}

/**
 * Mastodon counterpart of the single Misskey loaders: MastodonObjectFactory parses the JSON and
 * sMstConversationCache receives the result.
 */
fun RawDataRepository.loadMstConversation(id: String, logger: MyLogger): Conversation? {
    val rawJson = loadMstConversationJson(id)
    if (rawJson != null) {
        try {
            val conversation = MastodonObjectFactory(logger).createConversation(rawJson)
            logger.dd { "from db[$id]" }
            FediverseDBCache.sMstConversationCache.f(id, conversation)
            return conversation
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("conversation not found...[$id]")
    return null // not found
}

fun RawDataRepository.loadMstConversations(logger: MyLogger, targetId: String, ids: List<String>, conversationCache: x_2<String, Conversation>): Conversation? {
    return loadIn("conversation", targetId, ids, conversationCache, RowType.MST_CONVERSATION) {
        MastodonObjectFactory(logger).createConversation(it)
    }
}

/**
 * The return type is written fully qualified because the imported Notification name already refers
 * to the Misskey entity.
 */
fun RawDataRepository.loadMstNotification(id: String, logger: MyLogger): torvanix.api.entity.Notification? {
    val rawJson = loadMstNotificationJson(id)
    if (rawJson != null) {
        try {
            val notification = MastodonObjectFactory(logger).createNotification(rawJson)
            logger.dd { "from db[$id]" }
            FediverseDBCache.sMstNotificationCache.f(id, notification)
            return notification
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("notification not found...[$id]")
    return null // not found
}

/**
 * Pairs RowType.MST_NOTIFICATION with the Mastodon notification cache; passing the Misskey cache
 * here would not compile, since the type arguments differ.
 */
fun RawDataRepository.loadMstNotifications(logger: MyLogger, targetId: String, ids: List<String>, notificationCache: x_2<String, torvanix.api.entity.Notification>): torvanix.api.entity.Notification? {
    return loadIn("notification", targetId, ids, notificationCache, RowType.MST_NOTIFICATION) {
        MastodonObjectFactory(logger).createNotification(it)
    }
}

/**
 * Keyed by statusId rather than id; the same value is used for the JSON lookup, the debug log, the
 * cache call and the warning.
 */
fun RawDataRepository.loadMstStatus(statusId: String, logger: MyLogger): Status? {
    val rawJson = loadMstStatusJson(statusId)
    if (rawJson != null) {
        try {
            val status = MastodonObjectFactory(logger).createStatus(rawJson)
            logger.dd { "from db[$statusId]" }
            FediverseDBCache.sMstStatusCache.f(statusId, status)
            return status
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("status not found...[$statusId]")
    return null // not found
}

/**
 * Last of the plural loaders; RowType.MST_STATUS and createStatus tie it to Mastodon statuses, and
 * the result is whatever loadIn returns for targetId.
 */
fun RawDataRepository.loadMstStatuses(
    logger: MyLogger,
    targetId: String,
    ids: List<String>,
    statusCache: x_2<String, Status>
): Status? {
    return loadIn("status", targetId, ids, statusCache, RowType.MST_STATUS) {
        MastodonObjectFactory(logger).createStatus(it)
    }
}
