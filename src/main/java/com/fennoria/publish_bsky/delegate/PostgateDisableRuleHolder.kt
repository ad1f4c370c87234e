/*
 * Names the post response type that the postgate and threadgate helpers take as input.
 */
package com.fennoria.publish_bsky.delegate

import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.api.entity.share.Response

internal typealias PostResponseHolder = Response<FeedPostResponse>
