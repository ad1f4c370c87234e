/*
 * Maps integer codes to tweet-selection actions. fromInt returns ACTION_INVALID for any unmatched
 * code: 2 gives ACTION_FAVORITE, and 7 gives ACTION_INVALID.
 */
package com.fennoria.ui_core

/**
 * ツイート選択時のアクション種別
 */
enum class TweetSelectType(val rawValue: Int) {
    ACTION_INVALID(0),
    ACTION_REPLY(1),
    ACTION_FAVORITE(2),
    ACTION_SET_COLOR_LABELS(3);

    companion object {
        fun fromInt(i: Int): TweetSelectType {
            return values().find { it.rawValue == i } ?: ACTION_INVALID
        }
    }
}
