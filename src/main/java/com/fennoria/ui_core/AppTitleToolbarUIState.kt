/*
 * Immutable state for an app title toolbar: which account, unread count and extra texts to show,
 * the account list for a spinner, and the theme and UI config used to render them.
 */
package com.fennoria.ui_core

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper2

/**
 * Only showHamburgerMenu has no default, so every caller must pass it; theme defaults to
 * Theme.currentTheme, read again at each construction, while copy() keeps the earlier theme unless
 * one is passed.
 */
data class AppTitleToolbarUIState(
    val previewMode: Boolean = false,
    val showHamburgerMenu: Boolean,
    val accountDisplayName: String = "",
    val emojiHelper: EmojiHelper2? = null,
    val accountDisplayNameEmojis: List<TPEmoji> = emptyList(),
    val accountScreenName: String = "",
    val mainAccountScreenNameForSpinner: String = "",
    val accountsForSpinner: List<TPAccount> = emptyList(),
    val accountIconAvatarUrl: String? = null,
    val instanceAnnounceIcon: DrawableResourceWithColor? = null,
    val theme: Theme = Theme.currentTheme,
    val unreadCount: Int = 0,
    val showAccountOnTitle: Boolean = true,
    val showAccountNameOnTitle: Boolean = false,
    val showUnreadCountOnRightOfTitle: Boolean = false,
    val extraText: String = "",
    val remainingAPIPerLimit: String? = null,
    val debugText: String? = null,
    val isLoading: Boolean = false,
    val temporaryFontSizeText: String? = null,
    val uiConfig: ComposeUIConfig = ComposeUIConfig(),
)
