package com.fennoria.core

enum class TweetSelectType(val rawValue: Int) {
    ACTION_INVALID(0),
    ACTION_REPLY(1),
    ACTION_FAVORITE(2),
    ACTION_SET_COLOR_LABELS(3);

    companion object {
        fun fromInt(value: Int): TweetSelectType {
            // Any code without a matching constant, such as 7 or -1, yields ACTION_INVALID instead
            // of throwing.
            return values().firstOrNull { it.rawValue == value } ?: ACTION_INVALID
        }
    }
}
