/*
 * Enumerates tap actions selectable in settings, each keyed by a stored integer; fromInt maps a
 * stored integer back to its entry, and toString yields that integer as text.
 */
package com.fennoria.domain

/**
 * 設定で指定可能なタップアクション
 */
enum class TapExAction(val rawValue: Int) {
    NONE(0),
    REPLY(1),
    RETWEET(2),
    UNOFFICIAL_RT(3),
    CREATE_FAVORITE(4),
    SHOW_PROFILE(5),
    SET_COLOR_LABEL(6),
    SHOW_TIMELINE(7),
    SHARE_TWEET(8),
    SHOW_CONVERSATION(9),
    COPY(11),
    TRANSLATE(12),
    SEARCH_AROUND_TWEETS(13),
    OPEN_OFFICIAL_APP(14),
    ADD_EMOJI_REACTION(15),
    ADD_BOOKMARK(16),
    OPEN_BROWSER(17),
    INVALID(-1), ;

    override fun toString(): String {
        return rawValue.toString()
    }

    companion object {
        fun fromInt(rawValue: Int): TapExAction {
            val value = values().find { it.rawValue == rawValue }
            // Unmatched values such as 10 fall back to NONE, while -1 still yields INVALID.
            return value ?: NONE
        }
    }
}
