/*
 * Fetches the video upload limits with the client's auth provider and, unlike the job status call,
 * unwraps the response to return only its data.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse

suspend fun BlueskyClient.getVideoUploadLimits(): VideoGetUploadLimitsResponse {
    val video = bluesky.video()
    return video.getUploadLimits(
        VideoGetUploadLimitsRequest(
            authProvider
        )
    ).data
}
