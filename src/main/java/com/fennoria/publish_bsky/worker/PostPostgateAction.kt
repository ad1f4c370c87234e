/*
 * Sends a postgate record for the post named in a create-post response and returns the postgate
 * API response. The record's embeddingRules hold a single FeedPostgateDisableRule.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.feed.FeedPostgateDisableRule

internal class PostPostgateAction(private val response: Response<FeedPostResponse>) {

    suspend operator fun invoke(client: BlueskyClient): Response<FeedPostgateResponse> {
        // Postgate: disable embedding

        val resource = client.bluesky.feed()
        val req1 = FeedPostgateRequest(client.authProvider)
        // The post URI comes from the earlier create-post response, so this can run only after the
        // post exists.
        req1.post = response.data.uri
        req1.embeddingRules = listOf(
            FeedPostgateDisableRule()
        )
        return resource.postgate(req1)
    }

}
