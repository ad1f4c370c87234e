/*
 * Uploads one attached video through the worker's uploadVideo and returns the processing job
 * status it reports.
 */
package com.fennoria.publish_bsky.worker

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.publish_common.model.AttachedMedia
import work.socialhub.kbsky.model.app.bsky.video.JobStatus

internal fun BlueskyPostWorker.uploadVideoJobStatus(
    client: BlueskyClient,
    attachedMedia: AttachedMedia,
): JobStatus = uploadVideo(attachedMedia, client)
