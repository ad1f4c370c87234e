/*
 * Lists the toolbar button functions with the integers stored in preferences. Raw values are not
 * ordinal: NONE is 6 and CROSS_POST is 101.
 */
package com.fennoria.domain

enum class BottomToolbarFunction(val rawValue: Int) {
    NEW_POST(1),
    CROSS_POST(101),
    SEARCH(2),
    HOME(3),
    REPLY(4),
    RELOAD(5),
    LISTS(7),
    SCROLL_TO_TOP(8),
    SCROLL_TO_BOTTOM(9),
    IMAGE_ONLY(10),
    TREND(11),
    MESSAGE(12),
    JUMP_TO_TAB1(13),
    JUMP_TO_TAB2(14),
    JUMP_TO_TAB3(15),
    NOTIFICATION(16),
    NONE(6);

    companion object {
        /**
         * A linear scan over all entries. Any unknown value, such as 0 or 999, falls back to NONE.
         */
        fun fromInt(value: Int) = BottomToolbarFunction.values().find { it.rawValue == value } ?: NONE
    }

    /**
     * Prints the stored integer instead of the enum name, so HOME prints "3".
     */
    override fun toString(): String {
        return rawValue.toString()
    }
}
