/*
 * Holds the reply posts for a post list's content UI, empty by default.
 */
package com.fennoria.core_compose

import com.fennoria.shared_core.universal_post.UniversalPost

data class UniversalPostListContentUIState(
    val replyPosts: List<UniversalPost> = listOf()
)
