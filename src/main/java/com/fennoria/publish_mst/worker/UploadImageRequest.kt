/*
 * Uploads an image, given as multipart parts, through the media endpoint and executes the request,
 * returning the new MediaAttachment response.
 */
package com.fennoria.publish_mst.worker

import torvanix.MastodonClient
import torvanix.api.MastodonResponse
import torvanix.api.entity.MediaAttachment
import okhttp3.MultipartBody

suspend fun uploadImageRequest(
    mastodonClient: MastodonClient,
    imagePartitions: List<MultipartBody.Part>
)
        : MastodonResponse<MediaAttachment> {
    return mastodonClient.media
        .postMedia(imagePartitions)
        .execute()
}
