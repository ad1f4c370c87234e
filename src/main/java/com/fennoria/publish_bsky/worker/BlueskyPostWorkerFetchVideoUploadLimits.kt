/*
 * Fetches the video upload limits for the authenticated account and returns only the response
 * data, unlike fetchVideoJobStatus, which keeps the wrapper.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetUploadLimitsResponse

internal fun BlueskyPostWorker.fetchVideoUploadLimits(client: BlueskyClient): VideoGetUploadLimitsResponse =
    client.bluesky
        .video()
        .getUploadLimits(VideoGetUploadLimitsRequest(client.authProvider))
        .data
