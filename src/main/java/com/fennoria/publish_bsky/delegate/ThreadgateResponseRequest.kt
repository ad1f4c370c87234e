/*
 * Attaches a threadgate to a just-published post, limiting who may reply according to the chosen
 * ThreadgateType. The request is built with the client handed over by
 * Bsky4JUtil2.executeWithAutoRefresh for the account, and the target uri comes from the earlier
 * post response. threadgateWithAutoRefresh returns nothing, so callers never see the threadgate
 * response.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateFollowerRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateFollowingRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateListRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateMentionRule

internal suspend fun BlueskyPublishDelegate.threadgateWithAutoRefresh(win: AccountIdWIN, response: PostResponseHolder, value: ThreadgateValue) {
    Bsky4JUtil2.executeWithAutoRefresh(win, logger) { client ->
        threadgateRequest(client, response, value)
    }
}

private suspend fun threadgateRequest(
    client: BlueskyClient,
    response: PostResponseHolder,
    value: ThreadgateValue
): Response<FeedThreadgateResponse> {
    val resource = client.bluesky.feed()
    val threadgateRequest = FeedThreadgateRequest(client.authProvider).also {
        it.post = response.data.uri
        when (value.type) {
            // Everybody leaves allow unset, which is not the same as the empty list used by
            // Nobody: unset places no reply limit, while an empty list lets no one reply.
            ThreadgateType.Everybody -> {
                // allow rule は無指定
            }
            ThreadgateType.Nobody -> {
                it.allow = listOf()
            }
            ThreadgateType.Mention -> {
                it.allow = listOf(FeedThreadgateMentionRule())
            }
            ThreadgateType.Following -> {
                it.allow = listOf(FeedThreadgateFollowingRule())
            }
            ThreadgateType.Follower -> {
                it.allow = listOf(FeedThreadgateFollowerRule())
            }
            // List needs value.listUri; if it is null, the !! throws NullPointerException before
            // any request is sent.
            ThreadgateType.List -> {
                it.allow = listOf(
                    FeedThreadgateListRule().also { listRule ->
                        listRule.list = value.listUri!!
                    }
                )
            }
        }
    }
    return resource.threadgate(threadgateRequest)
}
