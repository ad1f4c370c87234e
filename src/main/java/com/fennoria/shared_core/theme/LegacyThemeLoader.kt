/*
 * Copies theme settings from the old preference layout onto a Theme, where each key is a setting
 * name followed by a numeric id chosen per base theme. loadLegacyPreferenceTheme picks that id,
 * then reads each setting from shared preferences, and any key that is absent leaves the theme's
 * current value in place. getColorFromSettings turns a stored color string into a TPColor and
 * falls back to the given default on any parse problem. ThemeLoader calls this between applying
 * built-in defaults and loading the newer stored settings, and only until migration has happened.
 */
package com.fennoria.shared_core.theme

import android.content.SharedPreferences
import android.graphics.Color
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog

// マイグレーション用に旧形式の設定ファイルからテーマ読み込み
object LegacyThemeLoader {
    /**
     * Platform style resource ids serve only as key suffixes for Light and Dark, while the other
     * base themes use the plain integers below.
     */
    private const val LIGHT_THEME_RAW_ID = android.R.style.Theme_Light
    private const val DARK_THEME_RAW_ID = android.R.style.Theme_Black
    /**
     * A missing key returns defaultValue directly. An unparseable color string makes
     * Color.parseColor throw IllegalArgumentException, and a non-string value stored under the key
     * throws ClassCastException. Both are logged and defaultValue is returned, so a bad entry
     * never aborts the load.
     */
    private fun getColorFromSettings(pref: SharedPreferences, key: String, defaultValue: TPColor): TPColor {
        try {
            val colorString = pref.getString(key, null) ?: return defaultValue
            return TPColor(Color.parseColor(colorString))
        } catch (e: IllegalArgumentException) {
            // Unknown color
            MyLog.e(e)
        } catch (e: ClassCastException) {
            MyLog.e(e)
        }
        return defaultValue
    }

    fun loadLegacyPreferenceTheme(theme: Theme) {
        // The id is appended to every key, so Sakura's body color is read from "bodyTextColor200".
        val themeRawId = when (theme.baseTheme) {
            BaseTheme.Light -> LIGHT_THEME_RAW_ID
            BaseTheme.Dark -> DARK_THEME_RAW_ID
            BaseTheme.Paris -> 100
            BaseTheme.Green -> 110
            BaseTheme.Sakura -> 200
            BaseTheme.Char -> 120
            BaseTheme.ResearchGreen -> 300
            BaseTheme.CoralPink -> 301
            BaseTheme.CafeLatte -> 302
            BaseTheme.Mammoth -> 303
            BaseTheme.Tai -> 400
            else -> {
                // An unlisted base theme returns here without changing any field of the theme.
                MyLog.ee("Unknown theme: ${theme.baseTheme}")
                return
            }
        }

        val pref = PrefUtil.getSharedPreferences()
        theme.bgGradDiffLevel = pref.getInt("bgGradDiffLevel$themeRawId", theme.bgGradDiffLevel)
        theme.titleTextColor = getColorFromSettings(pref, "titleTextColor$themeRawId", theme.titleTextColor)
        theme.dateTextColor = getColorFromSettings(pref, "dateTextColor$themeRawId", theme.dateTextColor)
        theme.bodyTextColor = getColorFromSettings(pref, "bodyTextColor$themeRawId", theme.bodyTextColor)
        theme.mentionTextColor = getColorFromSettings(pref, "mentionTextColor$themeRawId", theme.mentionTextColor)
        theme.mytweetTextColor = getColorFromSettings(pref, "mytweetTextColor$themeRawId", theme.mytweetTextColor)
        theme.readTextColor = getColorFromSettings(pref, "readTextColor$themeRawId", theme.readTextColor)
        theme.urlColor = getColorFromSettings(pref, "urlColor$themeRawId", theme.urlColor)
        theme.bgColor = getColorFromSettings(pref, "bgColor$themeRawId", theme.bgColor)
        theme.bgMentionColor = getColorFromSettings(pref, "bgMentionColor$themeRawId", theme.bgMentionColor)
        theme.bgRtColor = getColorFromSettings(pref, "bgRtColor$themeRawId", theme.bgRtColor)
        theme.bgMyMessageColor = getColorFromSettings(pref, "bgMyMessageColor$themeRawId", theme.bgMyMessageColor)
        theme.bgOtherMessageColor =
            getColorFromSettings(pref, "bgOtherMessageColor$themeRawId", theme.bgOtherMessageColor)
        theme.cwButtonBgColor =
            getColorFromSettings(pref, "cwButtonBgColor$themeRawId", theme.cwButtonBgColor)
        theme.moreButtonBgColor =
            getColorFromSettings(pref, "moreButtonBgColor$themeRawId", theme.moreButtonBgColor)
        theme.tabColor = getColorFromSettings(pref, "tabColor$themeRawId", theme.tabColor)
        theme.actionBarColor =
            getColorFromSettings(pref, "actionBarColor$themeRawId", theme.actionBarColor)
        theme.statusBarColor =
            getColorFromSettings(pref, "statusBarColor$themeRawId", theme.statusBarColor)
        // Unlike the other settings, the fallback is a fixed true rather than the theme's current
        // value, so a missing key turns customBg on.
        theme.customBg = pref.getBoolean("customBg$themeRawId", true)
    }
}
