/*
 * Wraps a theme's stored string; toString returns it unchanged, such as "Sakura".
 */
package com.fennoria.domain

data class ThemeValue(val rawValue: String) {
    override fun toString(): String {
        return rawValue
    }
}
