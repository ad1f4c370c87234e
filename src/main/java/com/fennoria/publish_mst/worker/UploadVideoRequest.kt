/*
 * Uploads a video, given as multipart parts, through the same media endpoint used for images, and
 * executes the request, returning the MediaAttachment response.
 */
package com.fennoria.publish_mst.worker

import torvanix.MastodonClient
import torvanix.api.MastodonResponse
import torvanix.api.entity.MediaAttachment
import okhttp3.MultipartBody

suspend fun uploadVideoRequest(
    mastodonClient: MastodonClient,
    videoPartitions: List<MultipartBody.Part>
)
        : MastodonResponse<MediaAttachment> {
    return mastodonClient.media
        .postMedia(videoPartitions)
        .execute()
}
