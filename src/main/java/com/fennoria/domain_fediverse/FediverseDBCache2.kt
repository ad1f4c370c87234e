/*
 * Holds string-keyed caches for Misskey and Mastodon objects as fields of a singleton object, so
 * every caller reads and writes the same instances. Each cache gets a fixed capacity when the
 * object is first used. The note and status caches share STATUS_CACHE_SIZE (2000). The user caches
 * are small (100 for Misskey, 20 for Mastodon), and the remaining caches take 1000. Nothing here
 * clears or fills the caches, so callers own all reads and writes.
 */
package com.fennoria.domain_fediverse

import com.fennoria.common.cache.LruCache
import misskey4j.entity.Note as MkyNote
import misskey4j.entity.Notification as MkyNotification
import misskey4j.api.response.i.IFavoritesResponse
import torvanix.api.entity.Account
import torvanix.api.entity.Conversation
import torvanix.api.entity.Notification
import torvanix.api.entity.Status
import misskey4j.api.response.notes.UsersReactionsResponse
import misskey4j.entity.User as MisskeyUser

object FediverseDBCache2 {
    const val STATUS_CACHE_SIZE = 2000
    private const val MKY_USER_CACHE_SIZE = 100
    private const val MST_USER_CACHE_SIZE = 20
    val sMkyNoteCache = LruCache<String, MkyNote>(STATUS_CACHE_SIZE)
    val sMkyFavoriteCache = LruCache<String, IFavoritesResponse>(1000)
    val sMkyNotificationCache = LruCache<String, MkyNotification>(1000)
    val sMkyUserReactionCache = LruCache<String, UsersReactionsResponse>(1000)
    val sMkyUserCacheByUserId = LruCache<String, MisskeyUser>(MKY_USER_CACHE_SIZE)
    val sMstStatusCache: LruCache<String, Status> = LruCache(STATUS_CACHE_SIZE)
    val sMstNotificationCache: LruCache<String, Notification> = LruCache(1000)
    val sMstConversationCache: LruCache<String, Conversation> = LruCache(1000)
    val sMstUserCacheByUserId: LruCache<String, Account> = LruCache(MST_USER_CACHE_SIZE)
    /**
     * Asks sMstStatusCache for its own maxSize() instead of returning STATUS_CACHE_SIZE, so the
     * value follows whatever capacity that cache was built with.
     */
    val sMstStatusCacheMaxSize: Int
        get() {
            return sMstStatusCache.maxSize()
        }
}
