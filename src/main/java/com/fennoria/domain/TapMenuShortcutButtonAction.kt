/*
 * Enumerates tap-menu shortcut button actions keyed by stored integers; toString returns the
 * integer and fromInt maps it back.
 */
package com.fennoria.domain

enum class TapMenuShortcutButtonAction(val rawValue: Int) {
    NONE(0),
    REPLY(1),
    RETWEET(2),
    FAVORITE(3),
    CONVERSATION(4),
    OPEN_BROWSER(5),
    TWICCA_PLUGIN(6),
    COPY(7),
    SHARE_TWEET(8),
    TRANSLATE(9),
    SEARCH_AROUND_TWEETS(10),
    OPEN_OFFICIAL_APP(11),
    BOOKMARK(12),
    EMOJI_REACTION(13),
    BLANK(100),
    QUOTE(101),
    INVALID(-1), ;
    override fun toString(): String {
        return rawValue.toString()
    }

    companion object {
        fun fromInt(rawValue: Int): TapMenuShortcutButtonAction {
            val value = values().find { it.rawValue == rawValue }
            // Unknown codes, for example 50, map to NONE, while -1 maps to INVALID.
            return value ?: NONE
        }
    }
}
