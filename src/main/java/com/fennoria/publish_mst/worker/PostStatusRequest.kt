/*
 * Posts a new status, including the idempotency key, and executes the request at once. The reply
 * ID is passed as a Long, so a non-numeric or null ID becomes null and the status is posted
 * without a reply target.
 */
package com.fennoria.publish_mst.worker

import torvanix.MastodonClient
import torvanix.api.MastodonResponse
import torvanix.api.entity.Status

suspend fun postStatusRequest(
    mastodonClient: MastodonClient,
    text: String,
    inReplyToStatusId: String?,
    mediaIds: Array<String>,
    sensitive: Boolean,
    spoilerText: String,
    visibility: Status.Visibility,
    quoteId: String?,
    idempotencyKey: String
)
        : MastodonResponse<Status> {
    return mastodonClient.statuses
        .postStatus(
            text,
            inReplyToStatusId?.toLongOrNull(),
            mediaIds.toList(),
            sensitive,
            spoilerText,
            visibility,
            quoteId,
            idempotencyKey
        )
        .execute()
}
