/*
 * Attaches a postgate to a post that was just published, forbidding other posts from embedding it.
 * The request runs through Bsky4JUtil2.executeWithAutoRefresh for the given account, which hands
 * over the client.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostgateResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.feed.FeedPostgateDisableRule

internal suspend fun BlueskyPublishDelegate.postgateWithAutoRefresh(win: AccountIdWIN, response: PostResponseHolder): Response<FeedPostgateResponse> {
    return Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
        postgateRequest(client, response)
    }
}

private suspend fun postgateRequest(
    client: BlueskyClient,
    response: PostResponseHolder
): Response<FeedPostgateResponse> {
    val resource = client.bluesky.feed()
    val postgateRequest = FeedPostgateRequest(client.authProvider).also {
        // The uri is read from the post response, so this must follow a successful post; the
        // single disable rule in embeddingRules is what blocks embedding.
        it.post = response.data.uri
        it.embeddingRules = listOf(FeedPostgateDisableRule())
    }
    return resource.postgate(postgateRequest)
}
