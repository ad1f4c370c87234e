/*
 * Holds a restored draft's body, Misskey metadata and attached media, which default to empty.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mky.model.MisskeyPostMetadata

data class MkyRestoredDraft(
    val contentBody: String,
    val metadata: MisskeyPostMetadata,
    val attachedMedias: List<AttachedMedia> = emptyList(),
)
