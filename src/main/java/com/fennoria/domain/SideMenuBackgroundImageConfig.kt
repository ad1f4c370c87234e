/*
 * Maps side-menu background options to integers; toString and fromInt convert between an option
 * and its integer form.
 */
package com.fennoria.domain

enum class SideMenuBackgroundImageConfig(val rawValue: Int) {
    SHOW_BACKGROUND_OF_PROFILE(0),
    SHOW_BELOW_PROFILE(1),
    INVISIBLE(-1);

    override fun toString(): String {
        return rawValue.toString()
    }

    companion object {
        fun fromInt(intValue: Int): SideMenuBackgroundImageConfig {
            // Unknown integers, such as 2, throw IllegalStateException.
            return entries.firstOrNull { it.rawValue == intValue }
                ?: throw IllegalStateException("invalid data $intValue")
        }
    }
}
