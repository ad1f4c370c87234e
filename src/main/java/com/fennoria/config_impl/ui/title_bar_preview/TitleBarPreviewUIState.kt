/*
 * Holds the sample values for a title bar preview; every field except accountCount has a default,
 * so construction needs only the account count.
 */
package com.fennoria.config_impl.ui.title_bar_preview

import com.fennoria.domain.Theme

data class TitleBarPreviewUIState(
    val accountCount: Int,
    val accountDisplayName: String = "Your Name",
    val accountScreenName: String = "sample_user",
    val theme: Theme = Theme.currentTheme,
    val unreadCount: Int = 25,
    val showAccountOnTitle: Boolean = true,
    val showAccountNameOnTitle: Boolean = false,
    val showUnreadCountOnRightOfTitle: Boolean = false,
    val showRateLimitOnTitle: Boolean = false,
)
