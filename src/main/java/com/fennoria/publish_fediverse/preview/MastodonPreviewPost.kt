/*
 * Wraps a UniversalPost as a PreviewPostInterface together with a hasCustomEmojis flag for
 * previewing.
 */
package com.fennoria.publish_fediverse.preview

import com.fennoria.core.universal_post.PreviewPostInterface
import com.fennoria.core.universal_post.UniversalPost

data class MastodonPreviewPost(
    override val post: UniversalPost,
    val hasCustomEmojis: Boolean,
) : PreviewPostInterface
