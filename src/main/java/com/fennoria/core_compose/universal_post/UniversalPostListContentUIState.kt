/*
 * Holds the posts for the state-driven post list; empty by default.
 */
package com.fennoria.core_compose.universal_post

import com.fennoria.core.universal_post.UniversalPost

data class UniversalPostListContentUIState(
    val replyPosts: List<UniversalPost> = emptyList(),
)
