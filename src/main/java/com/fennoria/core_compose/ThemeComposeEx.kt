package com.fennoria.core_compose

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import com.fennoria.domain.Theme

/**
 * The Material 3 colours of a theme: its tab colour as the primary colour, its background and its
 * text colours, light or dark after the base theme.
 */
fun Theme.getColorScheme(): ColorScheme {
    val primary = tabColor.toColor
    val background = systemBackgroundColor.toColor
    val text = systemTextColor.toColor
    return if (isLightTheme) {
        lightColorScheme(
            primary = primary,
            secondary = tabIndicatorColor.toColor,
            background = background,
            surface = background,
            onBackground = text,
            onSurface = text,
        )
    } else {
        darkColorScheme(
            primary = primary,
            secondary = tabIndicatorColor.toColor,
            background = background,
            surface = background,
            onBackground = text,
            onSurface = text,
        )
    }
}

/**
 * The same colours for the Material (2) components that the timeline rows use.
 */
fun Theme.getColors(): Colors {
    val primary = tabColor.toColor
    val background = systemBackgroundColor.toColor
    val text = systemTextColor.toColor
    return if (isLightTheme) {
        lightColors(
            primary = primary,
            secondary = tabIndicatorColor.toColor,
            background = background,
            surface = background,
            onBackground = text,
            onSurface = text,
        )
    } else {
        darkColors(
            primary = primary,
            secondary = tabIndicatorColor.toColor,
            background = background,
            surface = background,
            onBackground = text,
            onSurface = text,
        )
    }
}
