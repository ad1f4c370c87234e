/*
 * Builds a feed getPosts request from the client's auth provider, sends it through the client's
 * feed resource and returns the response's JSON text.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedGetPostsRequest

/**
 * 特定投稿のJSONを返す
 */
internal suspend fun getPostsJson(
    client: BlueskyClient,
    uris: List<String>
): String {
    val feedResource = client.bluesky.feed()
    val feedGetPostsRequest = FeedGetPostsRequest(client.authProvider)
    // The list goes into the request unchanged, with no check here for an empty list or duplicate
    // URIs.
    feedGetPostsRequest.uris = uris

    val postsResponse = feedResource.getPosts(feedGetPostsRequest)
    return postsResponse.json
}
