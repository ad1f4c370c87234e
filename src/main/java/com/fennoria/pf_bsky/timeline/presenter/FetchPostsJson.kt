/*
 * Fetches the post named by the notification's reasonSubject through the feed getPosts API. It
 * returns the response's raw JSON text.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.BlueskyClient

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

suspend fun fetchPostsJson(
    client: BlueskyClient,
    notification: NotificationListNotificationsNotification,
): String {
    val feedGetPostsResponse =
        client.bluesky.feed().getPosts(
            FeedGetPostsRequest(client.authProvider).also {
                // A null reasonSubject throws NullPointerException here, before any request is
                // sent.
                it.uris = listOf(notification.reasonSubject!!)
            }
        )
    return feedGetPostsResponse.json
}
