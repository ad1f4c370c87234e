/*
 * Immutable state for the theme design preview: sample posts, the theme, which bars and tabs show,
 * UI config and an optional update event.
 */
package com.fennoria.core_compose

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.Theme

data class PreviewThemeDesignContentUIState(
    val posts: List<UniversalPost> = emptyList(),
    val theme: Theme = Theme.currentTheme,
    val showStatusBar: Boolean = true,
    val showTitleBar: Boolean = true,
    val showTab: Boolean = true,
    val uiConfig: ComposeUIConfig = ComposeUIConfig(),
    val updateEvent: com.fennoria.domain.UnitEvent? = null,
)
