package com.fennoria.core_compose

import androidx.compose.ui.graphics.Color
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme

/**
 * Hands the stored value straight to Color, so it must already be in Compose's packed color form.
 */
val TPColor.toColor: Color get() = Color(value)

/**
 * The current theme's system background colour, read on every call so that it follows theme
 * changes (Color is a Long, hence the name).
 */
fun Theme.Companion.systemBackgroundToLong(): Color = currentTheme.systemBackgroundColor.toColor

@JvmName("systemBackgroundOf")
fun systemBackgroundToLong(companion: Theme.Companion): Color = companion.systemBackgroundToLong()

/**
 * The current theme's system text colour, read on every call.
 */
fun Theme.Companion.systemTextColorOf(): Color = currentTheme.systemTextColor.toColor

/**
 * Colour of a user's @id line (screen name, server): the theme's date text colour.
 */
fun idColorValue(theme: Theme): Color = theme.dateTextColor.toColor

fun dateTextColorValue(theme: Theme): Color = theme.dateTextColor.toColor

fun Theme.Companion.defaultBackgroundColor(): Color = currentTheme.bgColor.toColor

/**
 * Colour of the secondary text under a row's title (counts, descriptions).
 */
fun Theme.secondaryTextColor(): Color = systemTextColorMild.toColor

@JvmName("secondaryTextColorOf")
fun secondaryTextColor(theme: Theme): Color = theme.secondaryTextColor()

/**
 * Colour of a dialog button's icon and progress: the current theme's system text colour.
 */
fun TPColor.Companion.dialogButtonColor(): Color = Theme.currentTheme.systemTextColor.toColor

/**
 * Tint of the plain (uncoloured) icons.
 */
val TPColor.Companion.iconTintColor: Color get() = TPColor.ICON_DEFAULT_COLOR.toColor

/**
 * Colour of what a [TPComposeUtil2.buttonColors3] button shows (icon, progress): its content colour.
 */
val TPColor.Companion.buttonContentColor: Color
    get() = if (Theme.currentTheme.isLightTheme) Color.White else Color.Black
