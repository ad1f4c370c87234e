/*
 * Serializable string-only record pairing a theme id with its URL.
 */
package com.fennoria.core.theme

import kotlinx.serialization.Serializable

@Serializable
internal data class ThemeUrlEntryJson(val themeId: String, val themeUrl: String)
