/*
 * New-fetch subset of ScrollPosType that reuses its codes, so conversion goes through the integer
 * value.
 */
package com.fennoria.domain

enum class ScrollPosTypeForNewFetch(val rawValue: Int) {
    Top(ScrollPosType.Top.rawValue),
    Bottom(ScrollPosType.Bottom.rawValue),
    Keep(ScrollPosType.Keep.rawValue),
    ;

    val toScrollPosType get() = ScrollPosType.fromInt(rawValue)

    companion object {
        fun fromInt(value: Int): ScrollPosTypeForNewFetch {
            // Unknown codes, including ConfirmEachTime's 3, fall back to Bottom.
            return entries.firstOrNull { it.rawValue == value } ?: Bottom
        }
    }
}
