/*
 * Maps stored integer codes to scroll positions. fromInt returns Bottom for any unknown code, such
 * as 0.
 */
package com.fennoria.domain

enum class ScrollPosAfterFetch(val rawValue: Int) {
    Top(1),
    Bottom(2),
    ConfirmEachTime(3);

    companion object {
        fun fromInt(value: Int) = ScrollPosAfterFetch.values().firstOrNull { it.rawValue == value } ?: Bottom
    }
}
