/*
 * Holds a draft's body text, Mastodon metadata and attached media, and the media defaults to an
 * empty list.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mst.model.MastodonPostMetadata

data class RestoredDraft(
    val contentBody: String,
    val metadata: MastodonPostMetadata,
    val attachedMedias: List<AttachedMedia> = emptyList(),
)
