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
 * Colour that an emoji image is given where it can't be shown: the current theme's system text colour.
 */
val Theme.Companion.emojiTextColor: Color get() = systemTextColorOf()

/**
 * Colour of a user's @id line (screen name, server): the theme's date text colour.
 */
fun idColorValue(theme: Theme): Color = theme.dateTextColor.toColor

/**
 * The same colour under the name that the Misskey name row reads for the @acct after a name.
 */
fun screenNameTextColor(theme: Theme): Color = idColorValue(theme)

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

/**
 * Colour of dates and other captions: the theme's date text colour. The callers read it as a
 * property, an extension call and a plain call.
 */
val Theme.dateTextComposeColor: Color get() = dateTextColor.toColor

fun Theme.dateTextComposeColor(): Color = dateTextColor.toColor

@JvmName("dateTextComposeColorOf")
fun dateTextComposeColor(theme: Theme): Color = theme.dateTextComposeColor()

val Theme.dateTextColorValue: Color get() = dateTextColor.toColor

fun dateTextColorValue(theme: Theme): Color = theme.dateTextColorValue

/**
 * The current theme's background colour, read on every call: what emoji images are drawn over.
 */
val Theme.Companion.defaultBackgroundColor: Color get() = currentTheme.bgColor.toColor

fun Theme.Companion.defaultBackgroundColor(): Color = defaultBackgroundColor

/**
 * Colour that the previews hand to a row as its background: the current theme's background.
 */
fun Theme.Companion.previewColor(): Color = defaultBackgroundColor
