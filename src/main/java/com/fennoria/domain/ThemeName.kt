/*
 * Wraps a theme name string; toString returns it unchanged, and the companion holds the length
 * limits and allowed-character pattern for custom names.
 */
package com.fennoria.domain

data class ThemeName(
    val rawValue: String
) {
    override fun toString(): String {
        return rawValue
    }

    companion object {
        val DARK_THEME_NAME_SAME_AS_MAIN_THEME = ThemeName("SameAsMainTheme")
        const val CUSTOM_THEME_NAME_MIN_LENGTH = 1
        const val CUSTOM_THEME_NAME_MAX_LENGTH = 20
        const val CUSTOM_THEME_NAME_PATTERN = "^[a-zA-Z0-9_\\-]+$"
    }
}
