/*
 * Wraps a theme's serialized string, and toString returns it unchanged.
 */
package com.fennoria.core.theme

// 設定に保存するやつ
data class ThemeUrl(val url: String) {
    override fun toString(): String = url
}
