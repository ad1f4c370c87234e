/*
 * Holds the sample posts and the theme that the design preview renders; posts default to
 * createPreviewPosts().
 */
package com.fennoria.main_usecase_impl.ui

import com.fennoria.domain.Theme
import com.fennoria.shared_core.universal_post.UniversalPost

data class PreviewDesignContentUIState(
    val posts: List<UniversalPost> = createPreviewPosts(),
    val theme: Theme,
)
