/*
 * Holds the input for the post preview body: the posts to draw, the footer texts, the scaling
 * values in uiConfig, and whether the confirmation line shows.
 */
package com.fennoria.publish_common.preview

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.emoji_api.EmojiHelper2

data class PreviewUniversalPostContentUIState(
    val title: String? = null,
    val posts: List<UniversalPost>,
    val additionalInfo: String,
    val adNotice: String?,
    val emojiHelper: EmojiHelper2? = null,
    val uiConfig: ComposeUIConfig = ComposeUIConfig(),
    val showConfirmDescription: Boolean = true, // これから実行されるかを表示
)
