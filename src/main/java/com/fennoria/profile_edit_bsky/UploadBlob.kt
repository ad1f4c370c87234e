/*
 * Uploads a local image file as a blob and returns the blob reference, whose type matches the
 * parameter of updateProfileImage.
 */
package com.fennoria.profile_edit_bsky

import com.fennoria.core_bsky.BlueskyClient
import java.io.File
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoUploadBlobRequest
import work.socialhub.kbsky.model.share.Blob

suspend fun uploadBlob(client: BlueskyClient, tempImagePath: String): Blob {
    val imageFile = File(tempImagePath)
    // The whole file is read into memory at once, and the upload always uses a fixed name and JPEG
    // type.
    val imageBytes = imageFile.readBytes()
    val uploadResponse = client.bluesky.repo().uploadBlob(
        RepoUploadBlobRequest(
            client.authProvider,
            imageBytes,
            "image.jpg",
            "image/jpeg"
        )
    )
    return uploadResponse.data.blob
}
