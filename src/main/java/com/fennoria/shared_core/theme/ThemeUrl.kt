/*
 * Typed wrapper around a theme's URL string.
 */
package com.fennoria.shared_core.theme

@JvmInline
value class ThemeUrl(val value: String)
