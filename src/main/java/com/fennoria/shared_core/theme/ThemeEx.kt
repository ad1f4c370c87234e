/*
 * Extension helpers on Theme and BaseTheme that copy one theme's settings onto another and build
 * display titles. They also delegate loading to ThemeLoader, stored-entry lookup to
 * ThemePreferenceRepository and URL conversion to ThemeUrlConverter. Each helper creates those
 * collaborators fresh on every call, so nothing is shared here between calls.
 */
package com.fennoria.shared_core.theme

import com.fennoria.domain.BaseTheme
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger

/**
 * The target receives this theme's base theme and name plus each listed color, customBg and
 * bgGradDiffLevel. Fields not named here keep the target's values.
 */
fun Theme.copyTo(theme: Theme) {
    theme.setBaseThemeAndThemeName(baseTheme, themeName)

    theme.titleTextColor = titleTextColor
    theme.dateTextColor = dateTextColor
    theme.readTextColor = readTextColor
    theme.bodyTextColor = bodyTextColor
    theme.mentionTextColor = mentionTextColor
    theme.mytweetTextColor = mytweetTextColor
    theme.customBg = customBg
    theme.bgColor = bgColor
    theme.bgMentionColor = bgMentionColor
    theme.bgRtColor = bgRtColor
    theme.bgMyMessageColor = bgMyMessageColor
    theme.bgOtherMessageColor = bgOtherMessageColor
    theme.cwButtonBgColor = cwButtonBgColor
    theme.moreButtonBgColor = moreButtonBgColor
    theme.codeTextColor = codeTextColor
    theme.codeBgColor = codeBgColor
    theme.listDividerColor = listDividerColor

    theme.urlColor = urlColor

    theme.statusBarColor = statusBarColor
    theme.actionBarColor = actionBarColor
    theme.tabColor = tabColor

    theme.mySelectDialogItemRightIconColor = mySelectDialogItemRightIconColor

    theme.bgGradDiffLevel = bgGradDiffLevel
}

/**
 * The raw names "Light" and "Black" map to "Light" and "Dark". Any other name gets a suffix from
 * isLightTheme, so a light theme named "Foo" gives "Foo(L)".
 */
val BaseTheme.title get() = if (themeName.rawValue == "Light") {
    "Light"
} else if (themeName.rawValue == "Black") {
    "Dark"
} else {
    "${themeName.rawValue}(${if (isLightTheme) "L" else "D"})"
}

/**
 * Matches against the Light and Dark base themes' names rather than raw strings, and takes the L/D
 * suffix from this Theme's own isLightTheme.
 */
val Theme.toRealTitle get() = if (themeName == BaseTheme.Light.themeName) {
    "Light"
} else if (themeName == BaseTheme.Dark.themeName) {
    "Dark"
} else {
    "${themeName.rawValue}(${if (isLightTheme) "L" else "D"})"
}

val Theme.isImported get() = !ThemePreferenceRepository.isDefaultThemeName(themeName.rawValue)

fun Theme.load() {
    ThemeLoader().load(this)
}

fun Theme.loadDefault() {
    ThemeLoader().loadDefault(this)
}

/**
 * With a stored URL entry for the name, the base theme comes from converting that entry's URL and
 * the given name is kept. Without one it falls back to Light through the single-argument overload,
 * which ignores the themeName argument.
 */
fun Theme.setBaseThemeAndThemeNameByThemeName(themeName: ThemeName) {
    val logger = MyLogger("")
    ThemePreferenceRepository(logger).getThemeUrlEntryOrNull(themeName)?.let {
        setBaseThemeAndThemeName(
            it.themeUrl.toTheme(logger).baseTheme,
            themeName
        )
    } ?: run {
        setBaseThemeAndThemeName(BaseTheme.Light)
    }
}

fun ThemeUrl.toTheme(logger: MyLogger) = ThemeUrlConverter(logger).fromUrl(this)
fun Theme.toThemeUrl(logger: MyLogger) = ThemeUrlConverter(logger).toUrl(this)
