/*
 * Extension helpers that give Theme and BaseTheme display titles, name-based base-theme lookup,
 * loading, URL conversion and color access by key. Colors move through one mapping: setColor and
 * getColor tie each ThemeColorKey to one Theme field. The by-name variants reach that mapping
 * through a URL parameter's color key, and copyTo walks every key with the pair. Loading and URL
 * conversion build a fresh ThemeLoader or ThemeUrlConverter on each call.
 */
package com.fennoria.core.theme

import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeColorKey
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger

/**
 * The raw names "Light" and "Black" become "Light" and "Dark"; any other name gets an L or D mark,
 * so a dark theme named Paris shows as "Paris(D)".
 */
val BaseTheme.title: String
    get() {
        return when (this.themeName.rawValue) {
            "Light" -> "Light"
            "Black" -> "Dark"
            else -> this.themeName.rawValue + "(" + (if (this.isLightTheme) "L" else "D") + ")"
        }
    }

/**
 * True when the theme's name is not one that ThemePreferenceRepository counts as a default name.
 */
fun Theme.isImported(): Boolean {
    return ThemePreferenceRepository.isDefaultThemeName(this.themeName.rawValue).not()
}

/**
 * Same title rule as BaseTheme.title, but it compares the whole ThemeName with the Light and Dark
 * base themes' names instead of raw strings.
 */
fun Theme.getToRealTitle(): String {
    return when (this.themeName) {
        BaseTheme.Light.themeName -> "Light"
        BaseTheme.Dark.themeName -> "Dark"
        else -> this.themeName.rawValue + "(" + (if (this.isLightTheme()) "L" else "D") + ")"
    }
}

/**
 * Finds the base theme for a saved name by decoding its stored theme URL into a full Theme and
 * keeping only that Theme's baseTheme, then keeps the requested name. When no entry exists, the
 * Light base theme is set with its own name, so the requested name is dropped.
 */
fun Theme.setBaseThemeAndThemeNameByThemeName(themeName: ThemeName) {
    val logger = MyLogger("")
    val repository = ThemePreferenceRepository(logger)
    val item = repository.getThemeUrlEntryOrNull(themeName)
    if (item == null) {
        // 見つからなかったらデフォルトの Light テーマで上書き
        setBaseThemeAndThemeName(BaseTheme.Light)
        return
    }

    val base = item.themeUrl.toTheme(logger).baseTheme
    setBaseThemeAndThemeName(base, themeName)
}

fun Theme.load() {
    val loader = ThemeLoader()
    loader.load(this)
}

fun Theme.loadDefault() {
    val loader = ThemeLoader()
    loader.loadDefault(this)
}

fun ThemeUrl.toTheme(log: MyLogger): Theme {
    val converter = ThemeUrlConverter(log)
    return converter.fromUrl(this)
}

fun Theme.toThemeUrl(log: MyLogger): ThemeUrl {
    val converter = ThemeUrlConverter(log)
    return converter.toUrl(this)
}

/**
 * Only parameters that have a color key are accepted; any other name throws IllegalStateException
 * through error(). getColorByName follows the same rule.
 */
fun Theme.setColorByName(name: ThemeUrlParamName, color: TPColor) {
    val colorKey = name.toColorKey()
    if (colorKey != null) {
        setColor(colorKey, color)
    } else {
        error("${name.name} is not a color parameter")
    }
}

/**
 * Each key writes one field. getColor must map the same key to the same field, because copyTo
 * copies colors by reading and then writing every key.
 */
fun Theme.setColor(key: ThemeColorKey, color: TPColor) {
    when (key) {
        ThemeColorKey.BG -> {
            this.bgColor = color
        }

        ThemeColorKey.MENTION_BG -> {
            this.bgMentionColor = color
        }

        ThemeColorKey.RT_BG -> {
            this.bgRtColor = color
        }

        ThemeColorKey.MY_MSG_BG -> {
            this.bgMyMessageColor = color
        }

        ThemeColorKey.OTHER_MSG_BG -> {
            this.bgOtherMessageColor = color
        }

        ThemeColorKey.TITLE -> {
            this.titleTextColor = color
        }

        ThemeColorKey.DATE -> {
            this.dateTextColor = color
        }

        ThemeColorKey.BODY -> {
            this.bodyTextColor = color
        }

        ThemeColorKey.MENTION -> {
            this.mentionTextColor = color
        }

        ThemeColorKey.MY_TWEET -> {
            this.mytweetTextColor = color
        }

        ThemeColorKey.READ -> {
            this.readTextColor = color
        }

        ThemeColorKey.URL -> {
            this.urlColor = color
        }

        ThemeColorKey.TAB -> {
            this.tabColor = color
        }

        ThemeColorKey.TAB_INDICATOR -> {
            this.tabIndicatorColor = color
        }

        ThemeColorKey.MISSKEY_REACTED_ICON -> {
            this.misskeyReactedIconColor = color
        }

        ThemeColorKey.TL_ACTION_BUTTON -> {
            this.tlActionButtonColor = color
        }

        ThemeColorKey.ACTION_BAR -> {
            this.actionBarColor = color
        }

        ThemeColorKey.STATUS_BAR -> {
            this.statusBarColor = color
        }

        ThemeColorKey.CW -> {
            this.cwButtonBgColor = color
        }

        ThemeColorKey.MORE -> {
            this.moreButtonBgColor = color
        }

        else -> TODO()
    }
}

fun Theme.getColorByName(name: ThemeUrlParamName): TPColor {

    val colorKey = name.toColorKey()
    if (colorKey != null) {
        return this.getColor(colorKey)
    } else {
        error("${name.name} is not a color parameter")
    }
}

fun Theme.getColor(key: ThemeColorKey): TPColor {
    return when (key) {
        ThemeColorKey.BG -> this.bgColor
        ThemeColorKey.MENTION_BG -> this.bgMentionColor
        ThemeColorKey.RT_BG -> this.bgRtColor
        ThemeColorKey.MY_MSG_BG -> this.bgMyMessageColor
        ThemeColorKey.OTHER_MSG_BG -> this.bgOtherMessageColor

        ThemeColorKey.TITLE -> this.titleTextColor
        ThemeColorKey.DATE -> this.dateTextColor
        ThemeColorKey.BODY -> this.bodyTextColor
        ThemeColorKey.MENTION -> this.mentionTextColor
        ThemeColorKey.MY_TWEET -> this.mytweetTextColor
        ThemeColorKey.READ -> this.readTextColor
        ThemeColorKey.URL -> this.urlColor

        ThemeColorKey.TAB -> this.tabColor
        ThemeColorKey.TAB_INDICATOR -> this.tabIndicatorColor
        ThemeColorKey.MISSKEY_REACTED_ICON -> this.misskeyReactedIconColor
        ThemeColorKey.TL_ACTION_BUTTON -> this.tlActionButtonColor
        ThemeColorKey.ACTION_BAR -> this.actionBarColor
        ThemeColorKey.STATUS_BAR -> this.statusBarColor
        ThemeColorKey.CW -> this.cwButtonBgColor
        ThemeColorKey.MORE -> this.moreButtonBgColor

        else -> {
            TODO()
        }
    }
}

/**
 * The name and base theme are set first, then the colors, then the fields outside ThemeColorKey. A
 * new Theme field is copied only if it gets a key in both setColor and getColor, or a line of its
 * own below.
 */
fun Theme.copyTo(to: Theme) {
    // テーマ名から復元可能な項目
    to.setBaseThemeAndThemeName(this.baseTheme, this.themeName)

    // 色
    ThemeColorKey.entries.forEach {
        val color = this.getColor(it)
        to.setColor(it, color)
    }

    // 他の項目
    to.customBg = this.customBg
    to.bgGradDiffLevel = this.bgGradDiffLevel

    to.codeTextColor = this.codeTextColor
    to.codeBgColor = this.codeBgColor

    to.listDividerColor = this.listDividerColor
    to.mySelectDialogItemRightIconColor = this.mySelectDialogItemRightIconColor
}
