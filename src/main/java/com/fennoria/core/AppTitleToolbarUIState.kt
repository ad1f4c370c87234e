/*
 * Holds the values a title toolbar is drawn from: account names and emojis, accounts for a
 * spinner, unread count, loading flag and optional texts. Only showHamburgerMenu and accountCount
 * must be passed; every other field has a default, so callers name just what differs.
 */
package com.fennoria.core

import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.Theme
import com.fennoria.emoji_api.EmojiHelper

data class AppTitleToolbarUIState(
    val showHamburgerMenu: Boolean,
    val accountCount: Int,
    val accountDisplayName: String = "",
    val emojiHelper: EmojiHelper? = null,
    val accountDisplayNameEmojis: List<TPEmoji> = listOf(),
    val accountScreenName: String = "",
    val mainAccountScreenNameForSpinner: String = "",
    val accountsForSpinner: List<TPAccount> = listOf(),
    val instanceAnnounceIcon: IconWithColor? = null,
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
)
