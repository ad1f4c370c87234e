/*
 * Draft list filter whose rawValue strings are also its toString form; fromString maps null or any
 * unknown string to DraftAndPostHistory.
 */
package com.fennoria.domain

enum class DraftFilter(val rawValue: String) {
    DraftAndPostHistory("DraftAndTweetHistory"),
    DraftOnly("DraftOnly"),
    PostHistoryOnly("TweetHistoryOnly");

    override fun toString(): String {
        return rawValue
    }

    companion object {
        fun fromString(value: String?): DraftFilter {
            return DraftFilter.entries.firstOrNull { it.rawValue == value }
                ?: DraftAndPostHistory
        }
    }
}
