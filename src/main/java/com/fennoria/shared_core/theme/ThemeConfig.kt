/*
 * Builds a Theme's colors in two layers: first the built-in palette for its ThemeId, then
 * per-theme overrides read from shared preferences. load writes the defaults through
 * loadDefaultThemeColors and then replaces most color fields with a stored color string when one
 * exists under the field name plus the theme's rawId. A value that is missing or cannot be parsed
 * keeps the default. The order matters because each override reads the field's current value as
 * its fallback, so the defaults must be in place first. The companion also provides the value
 * lists for the main and dark theme preferences, and color2text, which writes a color as "#rrggbb"
 * text that the preference reader can parse back.
 */
package com.fennoria.shared_core.theme

import android.content.SharedPreferences
import android.graphics.Color

import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeId
import com.fennoria.domain.ThemeValue

import jp.quasatro.util.MyLog

class ThemeConfig {
    companion object {
        /**
         * The built-in themes, in the order the preference lists show them. Each of these 11 ids
         * has its own branch in loadDefaultThemeColors. It is lazy, so the array is built on first
         * access.
         */
        private val MAIN_THEME_ARRAY: Array<ThemeId> by lazy {
            arrayOf(
                ThemeId.Light,
                ThemeId.Dark,
                ThemeId.ResearchGreen,
                ThemeId.Sakura,
                ThemeId.CoralPink,
                ThemeId.CafeLatte,
                ThemeId.Mammoth,
                ThemeId.Tai,
                ThemeId.Paris,
                ThemeId.Green,
                ThemeId.Char,
            )
        }

        /**
         * The themeValue of every entry in MAIN_THEME_ARRAY, in the same order, giving 11 values.
         */
        val PREF_MAIN_THEME_VALUES: Array<ThemeValue> by lazy {
            MAIN_THEME_ARRAY.map { it.themeValue }.toTypedArray()
        }

        /**
         * A marker placed first in the dark theme list to mean "reuse the main theme". It is built
         * here from a fixed string and is not the themeValue of any id in MAIN_THEME_ARRAY.
         */
        val DARK_THEME_VALUE_SAME_AS_MAIN_THEME = ThemeValue("SameAsMainTheme")

        /**
         * The marker comes first, followed by the themeValue of each main theme whose
         * isLightTheme() is false, in array order. Which themes pass depends on
         * ThemeId.isLightTheme.
         */
        val PREF_DARK_THEME_VALUES: Array<ThemeValue> by lazy {
            listOf(DARK_THEME_VALUE_SAME_AS_MAIN_THEME)
                .plus(MAIN_THEME_ARRAY.filterNot { it.isLightTheme() }.map { it.themeValue })
                .toTypedArray()
        }

        /**
         * Returns the stored color for key, or defValue in three cases: the key is absent, the
         * stored text is rejected by Color.parseColor (IllegalArgumentException), or the key holds
         * a non-string (ClassCastException from getString). Both exceptions are logged and not
         * rethrown, so one bad entry only falls back for that field.
         */
        private fun getColorFromSettings(
            sharedPreferences: SharedPreferences,
            key: String,
            defValue: TPColor
        ): TPColor {
            try {
                // An absent key returns at once without logging; only parse and type failures
                // reach the catch blocks.
                val strColorStored = sharedPreferences.getString(key, null) ?: return defValue
                return TPColor(Color.parseColor(strColorStored))
            } catch (e: IllegalArgumentException) {
                MyLog.e(e)
            } catch (e: ClassCastException) {
                // 文字列以外の型で保存されている場合
                MyLog.e(e)
            }
            // Reached only after one of the two caught exceptions.
            return defValue
        }

        /**
         * Keeps only the red, green and blue bytes and writes each as two lowercase hex digits;
         * the alpha byte is dropped. Example: value 0xFF2477B3 gives red (0xFF2477B3 and 0xFF0000)
         * shr 16 = 0x24, green 0x77 and blue 0xb3, so the result is "#2477b3". Color.parseColor
         * reads that back with full alpha, so a translucent color comes back opaque.
         */
        fun color2text(color: TPColor): String {
            // Kotlin's infix and and shr have equal precedence and group left to right, so each
            // channel is masked first and shifted second.
            return String.format(
                "#%02x%02x%02x",
                (color.value and 0xFF0000 shr 16),
                (color.value and 0x00FF00 shr 8),
                (color.value and 0x0000FF),
            )
        }
    }

    /**
     * The divider and icon colors branch on theme.id, while the palette branches on the themeId
     * parameter. load passes theme.id for both, so they agree there. Every palette branch assigns
     * the same 19 fields, so reloading a reused Theme with another id replaces all of them.
     */
    private fun loadDefaultThemeColors(themeId: ThemeId, theme: Theme) {
        // Light themes get a light gray divider (#cccccc) and the others a dark gray one
        // (#333333). load reads no preference for this field, so it always keeps this value.
        theme.listDividerColor = if (theme.id.isLightTheme()) {
            TPColor(Color.rgb(0xcc, 0xcc, 0xcc))
        } else {
            TPColor(Color.rgb(0x33, 0x33, 0x33))
        }
        // Like the divider, this icon color comes only from isLightTheme and has no preference
        // override in load.
        theme.mySelectDialogItemRightIconColor = if (theme.id.isLightTheme()) {
            TPColor.COLOR_BLACK3
        } else {
            // Dark
            TPColor.COLOR_WHITE2
        }

        // Each branch sets bgGradDiffLevel, the six message and button backgrounds, the seven text
        // and link colors, the default background (copied into bgColor), and the tab, action bar
        // and status bar colors.
        when (themeId) {
            ThemeId.Char -> {
                // Char, Green and Paris use -0x10 (-16); every other theme here uses 0x100 (256).
                // load can replace this value with a stored int.
                theme.bgGradDiffLevel = -0x10
                theme.bgMentionColor = TPColor.rgb(0x202020)
                theme.bgRtColor = TPColor.rgb(0x202020)
                theme.bgMyMessageColor = TPColor.rgb(0x1A237E)
                theme.bgOtherMessageColor = TPColor.rgb(0x263238)
                theme.cwButtonBgColor = TPColor.rgb(0xCEB95F)
                theme.moreButtonBgColor = TPColor.rgb(0x646869)
                theme.titleTextColor = TPColor.rgb(0xA0A0A0)
                theme.dateTextColor = TPColor.rgb(0xA0A0A0)
                theme.bodyTextColor = TPColor.rgb(0xFFFFFF)
                theme.mentionTextColor = TPColor.rgb(0xFF4444)
                theme.mytweetTextColor = TPColor.rgb(0xFF4444)
                theme.readTextColor = TPColor.rgb(0xA0A0A0)
                theme.urlColor = TPColor.rgb(0xF2AAB2)
                theme.defaultBackgroundColor = TPColor.rgb(0x202020)
                // bgColor starts as a copy of the built-in background. load can later override
                // bgColor, but no preference is read for defaultBackgroundColor, so that field
                // keeps the palette value.
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x771818)
                theme.actionBarColor = TPColor.rgb(0xFF4444)
                theme.statusBarColor = TPColor.rgb(0xFF4444)
            }
            ThemeId.Light -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xf8f0f0)
                theme.bgRtColor = TPColor.rgb(0xf0f0ff)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor(Color.BLACK)
                theme.dateTextColor = TPColor(Color.GRAY)
                theme.bodyTextColor = TPColor(Color.BLACK)
                theme.mentionTextColor = TPColor.COLOR_GREEN
                theme.mytweetTextColor = TPColor.COLOR_GREEN
                theme.readTextColor = TPColor(Color.rgb(0x50, 0x50, 0x50))
                theme.urlColor = TPColor(Color.rgb(0x24, 0x77, 0xB3))
                theme.defaultBackgroundColor = TPColor.rgb(0xfcfcfc)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x33B5E5)
                theme.actionBarColor = TPColor.rgb(0xE6E6E6)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.Dark -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0x343440)
                theme.bgRtColor = TPColor.rgb(0x343440)
                theme.bgMyMessageColor = TPColor.rgb(0x1A237E)
                theme.bgOtherMessageColor = TPColor.rgb(0x263238)
                theme.cwButtonBgColor = TPColor.rgb(0xCEB95F)
                theme.moreButtonBgColor = TPColor.rgb(0x646869)

                theme.titleTextColor = TPColor(Color.WHITE)
                theme.dateTextColor = TPColor(Color.rgb(0xa0, 0xa0, 0xa0))
                theme.bodyTextColor = TPColor(Color.WHITE)
                theme.mentionTextColor = TPColor(Color.rgb(0x9b, 0xc8, 0x8c))
                theme.mytweetTextColor = TPColor(Color.rgb(0x9b, 0xc8, 0x8c))
                theme.readTextColor = TPColor(Color.rgb(0xb0, 0xb0, 0xb0))
                theme.urlColor = TPColor(Color.rgb(0x41, 0x87, 0xaa))
                theme.defaultBackgroundColor = TPColor.rgb(0x303030)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x33B5E5)
                theme.actionBarColor = TPColor.rgb(0x333333)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.Sakura -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xfff8f8)
                theme.bgRtColor = TPColor.rgb(0xf0f0ff)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x66665e)
                theme.dateTextColor = TPColor.rgb(0x9ca274)
                theme.bodyTextColor = TPColor.rgb(0x944855)
                theme.mentionTextColor = TPColor.rgb(0xf27318)
                theme.mytweetTextColor = TPColor.rgb(0xf27318)
                theme.readTextColor = TPColor.rgb(0x9ca274)
                theme.urlColor = TPColor.rgb(0x2477b3)
                theme.defaultBackgroundColor = TPColor.rgb(0xfff0f7)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0xe5a0bc)
                theme.actionBarColor = TPColor.rgb(0xffd4d9)
                theme.statusBarColor = TPColor.rgb(0xffd4d9)
            }
            ThemeId.Green -> {
                theme.bgGradDiffLevel = -0x10

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0x263838)
                theme.bgRtColor = TPColor.rgb(0x263838)
                theme.bgMyMessageColor = TPColor.rgb(0x1A237E)
                theme.bgOtherMessageColor = TPColor.rgb(0x263238)
                theme.cwButtonBgColor = TPColor.rgb(0xCEB95F)
                theme.moreButtonBgColor = TPColor.rgb(0x646869)

                theme.titleTextColor = TPColor.rgb(0x177975) // dark green title
                theme.dateTextColor = TPColor.rgb(0xB9B9B9)
                theme.bodyTextColor = TPColor.rgb(0xDFDFDF)
                theme.mentionTextColor = TPColor.rgb(0x7BB026)
                theme.mytweetTextColor = TPColor.rgb(0x7BB026)
                theme.readTextColor = TPColor.rgb(0xE3E3E3)
                theme.urlColor = TPColor.rgb(0x419190)
                theme.defaultBackgroundColor = TPColor.rgb(0x263838)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x1C908B)
                theme.actionBarColor = TPColor.rgb(0x1C908B)
                theme.statusBarColor = TPColor.rgb(0x1C908B)
            }
            ThemeId.Paris -> {
                theme.bgGradDiffLevel = -0x10

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0x343440)
                theme.bgRtColor = TPColor.rgb(0x343440)
                theme.bgMyMessageColor = TPColor.rgb(0x1A237E)
                theme.bgOtherMessageColor = TPColor.rgb(0x263238)
                theme.cwButtonBgColor = TPColor.rgb(0xCEB95F)
                theme.moreButtonBgColor = TPColor.rgb(0x646869)

                theme.titleTextColor = TPColor.rgb(0xDECFA6)
                theme.dateTextColor = TPColor.rgb(0x14A589)
                theme.bodyTextColor = TPColor.rgb(0xDECFA6)
                theme.mentionTextColor = TPColor.rgb(0xF94B06)
                theme.mytweetTextColor = TPColor.rgb(0xF94B06)
                theme.readTextColor = TPColor.rgb(0xBAAE8C)
                theme.urlColor = TPColor.rgb(0x14A589)
                theme.defaultBackgroundColor = TPColor.rgb(0x303030)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x1F446A)
                theme.actionBarColor = TPColor.rgb(0x1F446A)
                theme.statusBarColor = TPColor.rgb(0x1F446A)
            }
            ThemeId.ResearchGreen -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xe4f1e3)
                theme.bgRtColor = TPColor.rgb(0xe0e0e0)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x000000)
                theme.dateTextColor = TPColor.rgb(0x5B5B5B)
                theme.bodyTextColor = TPColor.rgb(0x000000)
                theme.mentionTextColor = TPColor.rgb(0x009944)
                theme.mytweetTextColor = TPColor.rgb(0x009944)
                theme.readTextColor = TPColor.rgb(0x000000)
                theme.urlColor = TPColor.rgb(0x1478ff)
                theme.defaultBackgroundColor = TPColor.rgb(0xfcfcfc)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x4da166)
                theme.actionBarColor = TPColor.rgb(0x83c095)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.CoralPink -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xf8f0f0)
                theme.bgRtColor = TPColor.rgb(0xe0e0e0)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x000000)
                theme.dateTextColor = TPColor.rgb(0x5B5B5B)
                theme.bodyTextColor = TPColor.rgb(0x000000)
                theme.mentionTextColor = TPColor.rgb(0x009944)
                theme.mytweetTextColor = TPColor.rgb(0x009944)
                theme.readTextColor = TPColor.rgb(0x000000)
                theme.urlColor = TPColor.rgb(0x1478ff)
                theme.defaultBackgroundColor = TPColor.rgb(0xfcfcfc)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0xff9595)
                theme.actionBarColor = TPColor.rgb(0xffb2b2)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.CafeLatte -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xf8f0f0)
                theme.bgRtColor = TPColor.rgb(0xe0e0e0)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x000000)
                theme.dateTextColor = TPColor.rgb(0x5B5B5B)
                theme.bodyTextColor = TPColor.rgb(0x000000)
                theme.mentionTextColor = TPColor.rgb(0x009944)
                theme.mytweetTextColor = TPColor.rgb(0x009944)
                theme.readTextColor = TPColor.rgb(0x000000)
                theme.urlColor = TPColor.rgb(0x1478ff)
                theme.defaultBackgroundColor = TPColor.rgb(0xfcfcfc)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0xa4816e)
                theme.actionBarColor = TPColor.rgb(0xd0b1a2)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.Mammoth -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xf8f0f0)
                theme.bgRtColor = TPColor.rgb(0xe0e0e0)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x000000)
                theme.dateTextColor = TPColor.rgb(0x585858)
                theme.bodyTextColor = TPColor.rgb(0x000000)
                theme.mentionTextColor = TPColor.rgb(0x009944)
                theme.mytweetTextColor = TPColor.rgb(0x009944)
                theme.readTextColor = TPColor.rgb(0x000000)
                theme.urlColor = TPColor.rgb(0x1478ff)
                theme.defaultBackgroundColor = TPColor.rgb(0xe9dddf)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x655454)
                theme.actionBarColor = TPColor.rgb(0xB5A0A0)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
            ThemeId.Tai -> {
                theme.bgGradDiffLevel = 0x100

                // 色指定を行うもの (bg...)
                theme.bgMentionColor = TPColor.rgb(0xf8f0f0)
                theme.bgRtColor = TPColor.rgb(0xe0e0e0)
                theme.bgMyMessageColor = TPColor.rgb(0xf0f0ff)
                theme.bgOtherMessageColor = TPColor.rgb(0xf8f0f0)
                theme.cwButtonBgColor = TPColor.rgb(0xffe164)
                theme.moreButtonBgColor = TPColor.rgb(0x8F9193)

                theme.titleTextColor = TPColor.rgb(0x000000)
                theme.dateTextColor = TPColor.rgb(0x585858)
                theme.bodyTextColor = TPColor.rgb(0x000000)
                theme.mentionTextColor = TPColor.rgb(0x009944)
                theme.mytweetTextColor = TPColor.rgb(0x009944)
                theme.readTextColor = TPColor.rgb(0x000000)
                theme.urlColor = TPColor.rgb(0x1478ff)
                theme.defaultBackgroundColor = TPColor.rgb(0xf0f0f0)
                theme.bgColor = theme.defaultBackgroundColor
                theme.tabColor = TPColor.rgb(0x655454)
                theme.actionBarColor = TPColor.rgb(0xB5A0A0)
                theme.statusBarColor = TPColor.rgb(0x333333)
            }
        }
    }

    /**
     * Fills theme in place; nothing is returned. The preference keys are the field name with rawId
     * appended, so every theme keeps its own overrides. For example, if rawId were "Dark", the
     * title color would be read from "titleTextColorDark". customBg defaults to true when no value
     * is stored for the theme.
     */
    fun load(theme: Theme) {
        val type = theme.id
        // This must run before any preference read, because each read falls back to the field
        // value written here.
        loadDefaultThemeColors(type, theme)

        // main: themeを上書き
        val ext = type.rawId

        // One SharedPreferences instance serves every read in this call.
        val pref = PrefUtil.getSharedPreferences()
        // An absent key keeps the palette's level for this theme.
        theme.bgGradDiffLevel = pref.getInt("bgGradDiffLevel$ext", theme.bgGradDiffLevel)

        // theme: 個別指定は個別に上書き
        theme.titleTextColor = getColorFromSettings(pref, "titleTextColor$ext", theme.titleTextColor)
        // Text color overrides: each field keeps its palette value unless a parsable color string
        // is stored under its suffixed key.
        theme.dateTextColor = getColorFromSettings(pref, "dateTextColor$ext", theme.dateTextColor)
        theme.bodyTextColor = getColorFromSettings(pref, "bodyTextColor$ext", theme.bodyTextColor)
        theme.mentionTextColor = getColorFromSettings(pref, "mentionTextColor$ext", theme.mentionTextColor)
        theme.mytweetTextColor = getColorFromSettings(pref, "mytweetTextColor$ext", theme.mytweetTextColor)
        theme.readTextColor = getColorFromSettings(pref, "readTextColor$ext", theme.readTextColor)
        theme.urlColor = getColorFromSettings(pref, "urlColor$ext", theme.urlColor)
        // Only bgColor is overridable. defaultBackgroundColor stays the built-in value, so the two
        // differ once a custom bgColor is stored.
        theme.bgColor = getColorFromSettings(pref, "bgColor$ext", theme.bgColor)

        // bg: 個別指定を上書き
        theme.bgMentionColor = getColorFromSettings(pref, "bgMentionColor$ext", theme.bgMentionColor)
        theme.bgRtColor = getColorFromSettings(pref, "bgRtColor$ext", theme.bgRtColor)
        theme.bgMyMessageColor = getColorFromSettings(pref, "bgMyMessageColor$ext", theme.bgMyMessageColor)
        theme.bgOtherMessageColor = getColorFromSettings(pref, "bgOtherMessageColor$ext", theme.bgOtherMessageColor)
        theme.cwButtonBgColor = getColorFromSettings(pref, "cwButtonBgColor$ext", theme.cwButtonBgColor)
        theme.moreButtonBgColor = getColorFromSettings(pref, "moreButtonBgColor$ext", theme.moreButtonBgColor)

        // The bar colors follow the same fallback rule; the divider and icon colors set in
        // loadDefaultThemeColors are not read here.
        theme.tabColor = getColorFromSettings(pref, "tabColor$ext", theme.tabColor)
        theme.actionBarColor = getColorFromSettings(pref, "actionBarColor$ext", theme.actionBarColor)
        theme.statusBarColor = getColorFromSettings(pref, "statusBarColor$ext", theme.statusBarColor)

        // カスタム背景: 個別指定を上書き
        theme.customBg = pref.getBoolean("customBg$ext", true)
    }
}
