/*
 * Asks the Bluesky video service for the status of one processing job by its ID, using the
 * client's auth, and returns the whole response wrapper to the caller.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusRequest
import work.socialhub.kbsky.api.entity.app.bsky.video.VideoGetJobStatusResponse
import work.socialhub.kbsky.api.entity.share.Response

internal fun BlueskyPostWorker.fetchVideoJobStatus(
    client: BlueskyClient,
    jobId: String,
): Response<VideoGetJobStatusResponse> =
    client.bluesky.video().getJobStatus(
        VideoGetJobStatusRequest(
            client.authProvider,
            jobId,
        ),
    )
