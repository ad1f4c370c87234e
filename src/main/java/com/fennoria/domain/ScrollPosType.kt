/*
 * Scroll position choices stored as integers, which convert to the narrower gap-fetch and
 * new-fetch kinds.
 */
package com.fennoria.domain

enum class ScrollPosType(val rawValue: Int) {
    Top(1),
    Bottom(2),
    ConfirmEachTime(3),
    Keep(4), // keep current position (only for new fetch)
    ;

    /**
     * These map by code; Keep has no gap-fetch match and so becomes Bottom.
     */
    val toForGap get() = ScrollPosTypeForGapFetch.fromInt(rawValue)
    val toForNew get() = ScrollPosTypeForNewFetch.fromInt(rawValue)

    companion object {
        fun fromInt(value: Int): ScrollPosType {
            // Any unknown code falls back to Bottom.
            return entries.firstOrNull { it.rawValue == value } ?: Bottom
        }
    }
}
