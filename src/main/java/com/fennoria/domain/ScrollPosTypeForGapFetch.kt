/*
 * Gap-fetch subset of ScrollPosType that reuses its integer codes, so conversion in either
 * direction goes by code.
 */
package com.fennoria.domain

enum class ScrollPosTypeForGapFetch(val rawValue: Int) {
    Top(ScrollPosType.Top.rawValue),
    Bottom(ScrollPosType.Bottom.rawValue),
    ConfirmEachTime(ScrollPosType.ConfirmEachTime.rawValue),
    ;

    val toScrollPosType get() = ScrollPosType.fromInt(rawValue)

    companion object {
        fun fromInt(value: Int): ScrollPosTypeForGapFetch {
            // Unknown codes, including Keep's 4, fall back to Bottom.
            return entries.firstOrNull { it.rawValue == value } ?: Bottom
        }
    }
}
