/*
 * Asks the Bluesky feed API for the feed generator named by the notification's reasonSubject. It
 * returns the raw JSON text of the response, not a parsed model.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.BlueskyClient

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetFeedGeneratorRequest
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

suspend fun fetchFeedGeneratorJson(
    client: BlueskyClient,
    notification: NotificationListNotificationsNotification,
): String {
    val bskyRawFeedGeneratorResponse =
        client.bluesky.feed().getFeedGenerator(
            FeedGetFeedGeneratorRequest(client.authProvider).also {
                it.feed = notification.reasonSubject
            }
        )
    return bskyRawFeedGeneratorResponse.json
}
