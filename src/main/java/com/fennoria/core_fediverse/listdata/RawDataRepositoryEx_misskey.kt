/*
 * Loads Misskey favorites, notes, notifications and user reactions stored as JSON in the
 * repository, following the same pattern as the Mastodon loaders. For each kind, a single loader
 * reads the JSON by id, parses it with a new MisskeyObjectFactory2, caches the object in the
 * matching shared cache under that id and returns it. A missing row or a parse exception is logged
 * and yields null. The plural loader hands the row name, id column, ids, cache, row type and a
 * per-string parser to loadIn.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.common.cache.LruCache
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.db_api.RawDataRepository
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.FediverseDBCache2
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import jp.quasatro.util.MyLogger

fun RawDataRepository.loadMkyFavorite(id: String, logger: MyLogger): IFavoritesResponse? {
    // A null JSON skips the block entirely and goes straight to the not-found warning.
    loadMkyFavoriteJson(id)?.also { json ->
        try {
            MisskeyObjectFactory2(logger).createFavorite(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMkyFavoriteCache.put(id, it)
                    // This is a non-local return from the inline also lambdas, so success bypasses
                    // the warning below.
                    return it
                }
        } catch (e: Exception) {
            // Exceptions from parsing or caching are logged here, and the function then goes on to
            // return null.
            logger.e(e)
        }
    }
    logger.ww("favorite not found...[$id]")
    return null
}

fun RawDataRepository.loadMkyFavorites(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, IFavoritesResponse>,
): IFavoritesResponse? {
    // The caller supplies the cache, so loadIn gets whichever cache is passed in rather than
    // sMkyFavoriteCache directly.
    return loadIn(
        rowName = "favorite",
        idColName,
        idStrList,
        dbCache,
        RowType.MKY_FAVORITE
    ) { jsonStr ->
        MisskeyObjectFactory2(logger).createFavorite(jsonStr)
    }
}

fun RawDataRepository.loadMkyNote(id: String, logger: MyLogger): MkyNote? {
    loadMkyNoteJson(id)?.also { json ->
        try {
            MisskeyObjectFactory2(logger).createNote(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMkyNoteCache.put(id, it)
                    // Notes go into sMkyNoteCache, keyed by the same id string that was used to
                    // read the JSON.
                    return it
                }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("note not found...[$id]")
    return null
}

fun RawDataRepository.loadMkyNotes(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, MkyNote>,
): MkyNote? {
    // Uses the MKY_NOTE row type, and the parser creates notes through createNote.
    return loadIn(
        rowName = "status",
        idColName,
        idStrList,
        dbCache,
        RowType.MKY_NOTE
    ) { jsonStr ->
        MisskeyObjectFactory2(logger).createNote(jsonStr)
    }
}

fun RawDataRepository.loadMkyNotification(id: String, logger: MyLogger): MkyNotification? {
    loadMkyNotificationJson(id)?.also { json ->
        try {
            MisskeyObjectFactory2(logger).createNotification(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMkyNotificationCache.put(id, it)
                    // Caching before returning means a repeat lookup by this id can be served from
                    // sMkyNotificationCache.
                    return it
                }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("notification not found...[$id]")
    return null
}

fun RawDataRepository.loadMkyNotifications(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, MkyNotification>,
): MkyNotification? {
    return loadIn(
        rowName = "notification",
        idColName,
        idStrList,
        dbCache,
        RowType.MKY_NOTIFICATION
    ) { jsonStr ->
        MisskeyObjectFactory2(logger).createNotification(jsonStr)
    }
}

fun RawDataRepository.loadMkyUserReaction(id: String, logger: MyLogger): UsersReactionsResponse? {
    // User reactions follow the same read, parse, cache and return order as the other single
    // loaders.
    loadMkyUserReactionJson(id)?.also { json ->
        try {
            MisskeyObjectFactory2(logger).createUserReaction(json)
                .also {
                    logger.dd { "from db[$id]" }
                    FediverseDBCache2.sMkyUserReactionCache.put(id, it)
                    return it
                }
        } catch (e: Exception) {
            logger.e(e)
        }
    }
    logger.ww("user reaction not found...[$id]")
    return null
}

fun RawDataRepository.loadMkyUserReactions(
    logger: MyLogger,
    idColName: String,
    idStrList: List<String>,
    dbCache: LruCache<String, UsersReactionsResponse>,
): UsersReactionsResponse? {
    // Each JSON string handed to the lambda gets its own factory built with this logger.
    return loadIn(
        rowName = "user reaction",
        idColName,
        idStrList,
        dbCache,
        RowType.MKY_USER_REACTION
    ) { jsonStr ->
        MisskeyObjectFactory2(logger).createUserReaction(jsonStr)
    }
}
