/*
 * Posts a threadgate for a post that has already been created. The request is built by
 * postThreadgateRequest from the post response and the threadgate value. It runs inside
 * Bsky4JUtil2.executeWithAutoRefresh for the given account, which supplies the client and receives
 * the delegate's logger.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_bsky.model.ThreadgateValue
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedThreadgateResponse
import work.socialhub.kbsky.api.entity.share.Response

suspend fun BlueskyPublishDelegate.threadGateResponse(
    myAccountIdWIN: AccountIdWIN,
    postResponse: Response<FeedPostResponse>,
    threadgateValue: ThreadgateValue,
): Response<FeedThreadgateResponse> {
    val response =
        Bsky4JUtil2.executeWithAutoRefresh(
            myAccountIdWIN,
            logger
        ) { client ->
            postThreadgateRequest(client, postResponse, threadgateValue)
        }

    return response
}
