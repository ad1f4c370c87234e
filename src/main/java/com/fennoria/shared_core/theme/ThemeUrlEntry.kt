/*
 * Pairs a theme name with its theme URL as a single value.
 */
package com.fennoria.shared_core.theme

import com.fennoria.domain.ThemeName

data class ThemeUrlEntry(val themeName: ThemeName, val themeUrl: ThemeUrl)
