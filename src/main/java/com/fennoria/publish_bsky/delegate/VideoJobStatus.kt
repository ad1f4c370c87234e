/*
 * Asks the Bluesky video service for the status of an upload job by its id, using the client's
 * auth provider, and returns the whole response wrapper.
 */
package com.fennoria.publish_bsky.delegate

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusResponse
import work.socialhub.kbsky.api.entity.share.Response

suspend fun BlueskyClient.getVideoJobStatus(jobId: String): Response<VideoGetJobStatusResponse> {
    val video = bluesky.video()
    return video.getJobStatus(VideoGetJobStatusRequest(authProvider, jobId = jobId))
}
