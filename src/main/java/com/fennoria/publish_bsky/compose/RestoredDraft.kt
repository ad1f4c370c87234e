package com.fennoria.publish_bsky.compose

import com.fennoria.publish_bsky.model.BlueskyPostMetadata
import com.fennoria.publish_common.model.AttachedMedia

/**
 * Bluskyダイアログの下書き復元データ
 */
data class RestoredDraft(
    val contentBody: String,
    val metadata: BlueskyPostMetadata,
    val attachedMedias: List<AttachedMedia> = emptyList(),
)
