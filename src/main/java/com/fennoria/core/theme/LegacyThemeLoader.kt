/*
 * Copies a theme's colors, gradient level and custom-background flag from flat preference keys
 * into a Theme object. loadLegacyPreferenceTheme turns the theme's base theme into a numeric
 * suffix. It then reads each value under its name plus that suffix through PrefUtil2.current, and
 * colors go through getColorFromSettings. Every value falls back to what the Theme already holds,
 * so the Theme should carry its defaults before this runs.
 */
package com.fennoria.core.theme

import android.graphics.Color
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog

object LegacyThemeLoader {

    /**
     * The two platform style ids serve only as key suffixes for the Light and Dark base themes;
     * the other base themes use the literal numbers below.
     */
    private const val DARK_THEME_RAW_ID = android.R.style.Theme_Black
    private const val LIGHT_THEME_RAW_ID = android.R.style.Theme_Light

    /**
     * Reads a color string under key and parses it with Color.parseColor. A missing key returns
     * default. A string that parseColor rejects (IllegalArgumentException) or a stored value of
     * another type (ClassCastException) is logged and also gives default.
     */
    private fun getColorFromSettings(
        util: PrefUtil2,
        key: String,
        default: TPColor,
    ): TPColor {
        try {
            val tmpColorString = util.getString(key, null)
            if (tmpColorString == null) {
                return default
            }
            return TPColor(Color.parseColor(tmpColorString))
        } catch (e: IllegalArgumentException) {
            MyLog.e(e)
        } catch (e: ClassCastException) {
            MyLog.e(e)
        }
        return default
    }

    /**
     * 旧バージョンの Preference の値からテーマ設定をロードする。
     *
     *
     * 新バージョンで初期起動したときのみ使用される。
     *
     * @param _theme ロード(上書き)対象
     */
    fun loadLegacyPreferenceTheme(
        _theme: Theme,
    ) {
        // Picks the suffix used by every key read below; for example Paris gives 100, so its
        // background color is read from "bgColor100".
        val rawTheme = when (_theme.baseTheme) {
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
                // A base theme with no suffix is logged and the Theme is left exactly as it was.
                MyLog.ee("Unknown theme: ${_theme.baseTheme}")
                return
            }
        }

        val current = PrefUtil2.current

        // 値を設定値から上書きロードする.
        _theme.bgGradDiffLevel = current.getInt("bgGradDiffLevel$rawTheme", _theme.bgGradDiffLevel)
        _theme.titleTextColor = getColorFromSettings(current, "titleTextColor$rawTheme", _theme.titleTextColor)
        _theme.dateTextColor = getColorFromSettings(current, "dateTextColor$rawTheme", _theme.dateTextColor)
        _theme.bodyTextColor = getColorFromSettings(current, "bodyTextColor$rawTheme", _theme.bodyTextColor)
        _theme.mentionTextColor =
            getColorFromSettings(current, "mentionTextColor$rawTheme", _theme.mentionTextColor)
        _theme.mytweetTextColor =
            getColorFromSettings(current, "mytweetTextColor$rawTheme", _theme.mytweetTextColor)
        _theme.readTextColor = getColorFromSettings(current, "readTextColor$rawTheme", _theme.readTextColor)
        _theme.urlColor = getColorFromSettings(current, "urlColor$rawTheme", _theme.urlColor)

        _theme.bgColor = getColorFromSettings(current, "bgColor$rawTheme", _theme.bgColor)
        _theme.bgMentionColor = getColorFromSettings(current, "bgMentionColor$rawTheme", _theme.bgMentionColor)
        _theme.bgRtColor = getColorFromSettings(current, "bgRtColor$rawTheme", _theme.bgRtColor)
        _theme.bgMyMessageColor =
            getColorFromSettings(current, "bgMyMessageColor$rawTheme", _theme.bgMyMessageColor)
        _theme.bgOtherMessageColor =
            getColorFromSettings(current, "bgOtherMessageColor$rawTheme", _theme.bgOtherMessageColor)
        _theme.cwButtonBgColor =
            getColorFromSettings(current, "cwButtonBgColor$rawTheme", _theme.cwButtonBgColor)
        _theme.moreButtonBgColor =
            getColorFromSettings(current, "moreButtonBgColor$rawTheme", _theme.moreButtonBgColor)

        _theme.tabColor = getColorFromSettings(current, "tabColor$rawTheme", _theme.tabColor)
        _theme.actionBarColor = getColorFromSettings(current, "actionBarColor$rawTheme", _theme.actionBarColor)
        _theme.statusBarColor = getColorFromSettings(current, "statusBarColor$rawTheme", _theme.statusBarColor)


        // 背景のカスタマイズは ON のままにしておく
        _theme.customBg = current.getBoolean("customBg$rawTheme", true)
    }
}
