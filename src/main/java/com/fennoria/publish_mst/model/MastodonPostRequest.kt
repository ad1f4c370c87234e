/*
 * Immutable input for sending one post, carrying the account, content, metadata and an idempotency
 * key.
 */
package com.fennoria.publish_mst.model

import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.TPAccount

data class MastodonPostRequest(
    val text: String,
    val account: TPAccount,
    val attachedFiles: List<AttachedMediaInterface>,
    val metadata: MastodonPostMetadata,
    val spoilerText: String?,
    val idempotencyKey: String,
)
