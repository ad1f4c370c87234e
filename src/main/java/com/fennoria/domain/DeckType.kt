/*
 * Deck kinds identified by integer rawValues, grouped by hundreds: Twitter below 100, the filtered
 * home at 101, then Mastodon in the 200s, Misskey in the 300s, the TAI kinds in the 400s, Bluesky
 * in the 500s and 900 for a single tab.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

/**
 * Deck type（保存されるので順番や値をきめうちしないこと）
 */
@Serializable
enum class DeckType(val rawValue: Int) {

    HOME(0),
    TW_USERTIMELINE(1),
    TW_TWEET_DETAIL(2),
    TW_FOLLOW(3),
    TW_FOLLOWER(4),
    TW_RT_USERS(7),
    TW_CONVERSATION(8),
    TW_SEARCH(9),
    TW_BLOCKS(10),
    TW_LISTS(13),
    TW_REPLY(14),
    TW_TREND(15),
    TW_MYLISTS(17),
    TW_QUOTED_TWEETS_OF_USER(18),

    FILTERED_HOME(101),

    MST_USERTIMELINE(201),
    MST_FOLLOW_FOLLOWER(203),
    MST_SEARCH(209),
    MST_LOCAL_TIMELINE(240),

    MKY_USERTIMELINE(301),
    MKY_FOLLOW_FOLLOWER(303),
    MKY_SEARCH(309),

    TAI_USERTIMELINE(401),
    TAI_FOLLOW_FOLLOWER(403),

    BS_USERTIMELINE(501),
    BS_FOLLOW_FOLLOWER(503),
    BS_SEARCH(509),

    ANY_ONE_TAB(900),
    ;

    companion object {
        /**
         * Any unknown number, including one from a removed entry, falls back to HOME instead of
         * failing.
         */
        fun fromInt(value: Int): DeckType {
            return entries.firstOrNull { it.rawValue == value } ?: HOME
        }
    }
}
