/*
 * Picks fetchFeedGeneratorJson or fetchPostsJson based on the type string. It wraps the chosen
 * call in LastBlueskyRequestDelegate.withProfile, labelled with an endpoint path and a name.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.LastBlueskyRequestDelegate

import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

suspend fun fetchFeedOrPostJson(
    client: BlueskyClient,
    type: String,
    logger: MyLogger,
    notification: NotificationListNotificationsNotification,
): String? {
    // Only the exact strings "feed" and "post" are accepted. Any other value, including a
    // different letter case, throws IllegalStateException with the type in its message.
    return when (type) {
        "feed" -> {
            return LastBlueskyRequestDelegate(logger).withProfile(
                "/b/getFeedGenerator",
                "getFeedGenerator",
            ) {
                fetchFeedGeneratorJson(client, notification)
            }
        }
        "post" -> {
            return LastBlueskyRequestDelegate(logger).withProfile(
                "/b/getPosts",
                "getPosts",
            ) {
                fetchPostsJson(client, notification)
            }
        }
        else -> {
            throw IllegalStateException("type[$type]")
        }
    }
}
