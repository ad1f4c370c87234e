/*
 * Immutable UI state for previewing a list of posts, with an optional title, ad notice and emoji
 * helper.
 */
package com.fennoria.publish_common.ui

import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.shared_core.universal_post.UniversalPost

data class PreviewUniversalPostContentUIState(
    val title: String? = null,
    val posts: List<UniversalPost>,
    val additionalInfo: String,
    val adNotice: String?,
    val emojiHelper: EmojiHelper? = null,
)
