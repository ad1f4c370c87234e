/*
 * Builds and sends a threadgate for a post that has already been created, and returns the
 * threadgate API response. It turns the ThreadgateValue's type into the request's allow rules. The
 * post URI is taken from the create-post response, so the post must exist before this runs.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateRequest
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateFollowerRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateFollowingRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateListRule
import work.socialhub.kbsky.model.app.bsky.feed.FeedThreadgateMentionRule

internal class ThreadgateAction(
    private val response: Response<FeedPostResponse>,
    private val value: ThreadgateValue,
) {

    suspend operator fun invoke(client: BlueskyClient): Response<FeedThreadgateResponse> {
        // Threadgate: 返信禁止など
        val resource = client.bluesky.feed()
        val request = FeedThreadgateRequest(client.authProvider)
        request.post = response.data.uri
        when (value.type) {
            // Everybody leaves allow unset, so the request goes out with no allow rules at all.
            // This differs from Nobody's empty list.
            ThreadgateType.Everybody -> {
                // 制限なし（何もしない）
            }
            ThreadgateType.Nobody -> {
                // An empty allow list means nobody may reply.
                request.allow = emptyList()
            }
            ThreadgateType.Mention -> {
                request.allow = listOf(FeedThreadgateMentionRule())
            }
            ThreadgateType.Following -> {
                request.allow = listOf(FeedThreadgateFollowingRule())
            }
            ThreadgateType.Follower -> {
                request.allow = listOf(FeedThreadgateFollowerRule())
            }
            ThreadgateType.List -> {
                val loopRule = FeedThreadgateListRule()
                // List requires listUri. A null there throws a NullPointerException before any
                // request is sent.
                loopRule.list = value.listUri!!
                request.allow = listOf(loopRule)
            }
        }

        return resource.threadgate(request)
    }
}
