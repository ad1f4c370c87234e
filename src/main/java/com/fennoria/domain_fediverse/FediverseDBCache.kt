/*
 * Holds single shared LRU caches, keyed by strings, for Misskey notes, favorites, notifications,
 * user reactions and users.
 */
package com.fennoria.domain_fediverse

import com.fennoria.common.cache.LruCache
import misskey4j.api.response.i.IFavoritesResponse
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.Note
import misskey4j.entity.Notification
import misskey4j.entity.User

object FediverseDBCache {
    private const val MKY_USER_CACHE_SIZE = 100

    val sMkyNoteCache = LruCache<String, Note>(2000)
    val sMkyFavoriteCache = LruCache<String, IFavoritesResponse>(1000)
    val sMkyNotificationCache = LruCache<String, Notification>(1000)
    val sMkyUserReactionCache = LruCache<String, UsersReactionsResponse>(1000)
    /**
     * Users get a far smaller capacity than the others: 100 entries against 1000 or 2000.
     */
    val sMkyUserCacheByUserId = LruCache<String, User>(MKY_USER_CACHE_SIZE)
}
