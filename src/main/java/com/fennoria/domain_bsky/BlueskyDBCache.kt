/*
 * Holds in-memory caches of fetched Bluesky data that live only while the app process runs. One
 * singleton object holds them all as public fields. Each is an LruCache keyed by strings, such as
 * post keys, CIDs, URIs, screen names or DIDs. Each is sized by one of three capacity constants.
 */
package com.fennoria.domain_bsky

import com.fennoria.common.cache.LruCache
import com.fennoria.domain.UserWrap

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsGeneratorView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

// フェッチ済みキャッシュ(アプリ起動中のみ)
object BlueskyDBCache {
    /**
     * Capacities are entry counts: 100 for the screen-name cache, 1000 for notifications, feeds
     * and DID profiles, and 2000 for the post, status and feed-generator caches.
     */
    private const val USER_CACHE_SIZE1 = 100
    private const val USER_CACHE_SIZE2 = 1000
    private const val STATUS_CACHE_SIZE = 2000
    val sBsKeyToStatusCache = LruCache<String, FeedDefsFeedViewPost>(STATUS_CACHE_SIZE)
    val sBsNotificationCache = LruCache<String, NotificationListNotificationsNotification>(USER_CACHE_SIZE2)
    val sBsCidToPostCache = LruCache<String, FeedDefsPostView>(STATUS_CACHE_SIZE)
    val sBsUriToFeedGeneratorCache = LruCache<String, FeedDefsGeneratorView>(STATUS_CACHE_SIZE)
    val sBsUriToPostCache = LruCache<String, FeedDefsPostView>(STATUS_CACHE_SIZE)
    val sBsFeedCache = LruCache<String, BsFeed>(USER_CACHE_SIZE2)
    val sScreenNameToUserWrapCache = LruCache<String, UserWrap>(USER_CACHE_SIZE1)
    val sDidToUserCache = LruCache<String, ActorDefsProfileView>(USER_CACHE_SIZE2)
}
