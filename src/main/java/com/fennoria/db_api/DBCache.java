/*
 * Holds process-wide LRU caches for statuses, notifications, users, accounts and direct messages.
 * Most are keyed by long ids, and one is keyed by screen name. Each cache is a static field
 * created once when the class loads. The instance getters return those same objects, so entries
 * written through INSTANCE or through a static field are visible everywhere. Capacities are counts
 * of entries, because plain LruCache without an overridden sizeOf counts each entry as one.
 */
package com.fennoria.db_api;

import com.fennoria.domain.ScreenName;

import torvanix.api.entity.Account;
import torvanix.api.entity.Notification;

import androidx.collection.LruCache;

import twitter4j.DirectMessage;
import twitter4j.Status;
import twitter4j.User;

public final class DBCache {
    private static final int USER_SCREEN_NAME_CACHE_SIZE = 10;
    private static final int USER_CACHE_SIZE = 5;
    private static final int MST_USER_CACHE_SIZE = 20;
    private static final int STATUS_CACHE_SIZE = 2000;
    private static final int DM_CACHE_SIZE = 100;

    /**
     * Only instance, since the constructor is private; its getters return the static caches rather
     * than copies.
     */
    public static final DBCache INSTANCE = new DBCache();

    /**
     * Keeps up to 2000 statuses; adding one more evicts the least recently used entry.
     */
    public static final LruCache<Long, Status> sStatusCache = new LruCache<>(STATUS_CACHE_SIZE);
    public final LruCache<Long, Status> getSStatusCache() {
        return sStatusCache;
    }

    public static final LruCache<Long, torvanix.api.entity.Status> sMstStatusCache = new LruCache<>(STATUS_CACHE_SIZE);
    public final LruCache<Long, torvanix.api.entity.Status> getSMstStatusCache() {
        return sMstStatusCache;
    }

    public static final LruCache<Long, Notification> sMstNotificationCache = new LruCache<>(STATUS_CACHE_SIZE);
    public final LruCache<Long, Notification> getSMstNotificationCache() {
        return sMstNotificationCache;
    }

    /**
     * Keeps only five users by id, so a lookup for any user outside the five most recently used
     * misses.
     */
    public static final LruCache<Long, User> sUserCacheByUserId = new LruCache<>(USER_CACHE_SIZE);
    public final LruCache<Long, User> getSUserCacheByUserId() {
        return sUserCacheByUserId;
    }

    /**
     * Keys are matched through ScreenName's equals and hashCode, so two equal ScreenName objects
     * share one entry.
     */
    public static final LruCache<ScreenName, User> sUserCacheByScreenName = new LruCache<>(USER_SCREEN_NAME_CACHE_SIZE);
    public final LruCache<ScreenName, User> getSUserCacheByScreenName() {
        return sUserCacheByScreenName;
    }

    public static final LruCache<Long, Account> sMstUserCacheByUserId = new LruCache<>(MST_USER_CACHE_SIZE);
    public final LruCache<Long, Account> getSMstUserCacheByUserId() {
        return sMstUserCacheByUserId;
    }

    /**
     * Keeps up to 100 direct messages by id before evicting the least recently used.
     */
    public static final LruCache<Long, DirectMessage> sDMEventCache = new LruCache<>(DM_CACHE_SIZE);
    public final LruCache<Long, DirectMessage> getSDMEventCache() {
        return sDMEventCache;
    }

    private DBCache() {}
}
