/*
 * Sends an edit of an existing status with new text, spoiler text, sensitive flag and media IDs,
 * and executes the request right away.
 */
package com.fennoria.publish_mst.worker

import torvanix.MastodonClient
import torvanix.api.MastodonResponse
import torvanix.api.entity.Status

suspend fun editStatusRequest(
    mastodonClient: MastodonClient,
    editStatusId: String,
    text: String,
    spoilerText: String,
    sensitive: Boolean,
    mediaIds: Array<String>
)
        : MastodonResponse<Status> {
    return mastodonClient.statuses
        .editStatus(editStatusId, text, spoilerText, sensitive, mediaIds.toList())
        .execute()
}
