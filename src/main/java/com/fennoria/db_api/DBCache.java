package com.fennoria.db_api;

import com.fennoria.domain.ScreenName;

import torvanix.api.entity.Account;
import torvanix.api.entity.Notification;

import q.f_2;

import twitter4j.DirectMessage;
import twitter4j.Status;
import twitter4j.User;

/**
 * Process-wide holder for in-memory lookups; every map is static, so all callers share the same
 * entries for the life of the process.
 */
public final class DBCache {
    private static final int USER_SCREEN_NAME_CACHE_SIZE = 10;
    private static final int USER_CACHE_SIZE = 5;
    private static final int MST_USER_CACHE_SIZE = 20;
    /**
     * The three status-sized maps (Twitter statuses, Mastodon statuses, Mastodon notifications)
     * each get 2000 slots, far more than the user maps.
     */
    private static final int STATUS_CACHE_SIZE = 2000;
    private static final int DM_CACHE_SIZE = 100;

    /**
     * Single shared instance; the private constructor keeps other code from making more.
     */
    public static final DBCache INSTANCE = new DBCache();

    /**
     * Constructed with a capacity of 2000; each getter hands out this same map object, so writes
     * through it are seen everywhere.
     */
    private static final f_2<Long, Status> sStatusCache = new f_2<>(STATUS_CACHE_SIZE);
    public final f_2<Long, Status> getSStatusCache() {
        return sStatusCache;
    }

    private static final f_2<Long, torvanix.api.entity.Status> sMstStatusCache = new f_2<>(STATUS_CACHE_SIZE);
    public final f_2<Long, torvanix.api.entity.Status> getSMstStatusCache() {
        return sMstStatusCache;
    }

    private static final f_2<Long, Notification> sMstNotificationCache = new f_2<>(STATUS_CACHE_SIZE);
    public final f_2<Long, Notification> getSMstNotificationCache() {
        return sMstNotificationCache;
    }

    /**
     * Sized 5 by user ID, while the screen-name map below holds 10, so a user may stay reachable
     * by one key after the other has dropped it.
     */
    private static final f_2<Long, User> sUserCacheByUserId = new f_2<>(USER_CACHE_SIZE);
    public final f_2<Long, User> getSUserCacheByUserId() {
        return sUserCacheByUserId;
    }

    private static final f_2<ScreenName, User> sUserCacheByScreenName = new f_2<>(USER_SCREEN_NAME_CACHE_SIZE);
    public final f_2<ScreenName, User> getSUserCacheByScreenName() {
        return sUserCacheByScreenName;
    }

    private static final f_2<Long, Account> sMstUserCacheByUserId = new f_2<>(MST_USER_CACHE_SIZE);
    public final f_2<Long, Account> getSMstUserCacheByUserId() {
        return sMstUserCacheByUserId;
    }

    private static final f_2<Long, DirectMessage> sDMEventCache = new f_2<>(DM_CACHE_SIZE);
    public final f_2<Long, DirectMessage> getSDMEventCache() {
        return sDMEventCache;
    }

    private DBCache() {}
}
