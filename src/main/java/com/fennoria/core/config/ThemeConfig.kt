/*
 * Works out which theme name and loaded Theme the app should use. It reads the main and dark theme
 * names from the current preferences, with an edition-based default for main and Dark for dark.
 * Each Theme property builds a fresh Theme on every access: it applies the name first, then calls
 * load(). The setters write names back, and readers see them on their next call.
 */
package com.fennoria.core.config

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.theme.SystemThemeDetector
import com.fennoria.core.theme.load
import com.fennoria.core.theme.setBaseThemeAndThemeNameByThemeName
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ThemeConfig: KoinComponent {
    fun getMainThemeName(): ThemeName {
        val editionDetector: EditionDetector by inject()
        // The default main theme depends on the running edition, and this when is used as a value,
        // so each Edition needs a branch here.
        val theme = when (editionDetector.edition) {
            Edition.ぞーぺんAndroid -> BaseTheme.CafeLatte
            Edition.ぞーぺんCMP -> BaseTheme.CafeLatte
            Edition.たいぺん -> BaseTheme.Tai
            Edition.FullFree -> BaseTheme.Light
            Edition.FullPremium -> BaseTheme.Light
            Edition.ついぺんリサーチ -> BaseTheme.Light
            Edition.BluePane -> BaseTheme.Light
        }
        // The default is given to getString and again after ?:, so a null result still yields the
        // edition default.
        return ThemeName(PrefUtil2.getCurrent().getString("Theme", theme.themeName.rawValue)
            ?: theme.themeName.rawValue)
    }

    /**
     * メインテーマ設定を保存
     */
    fun setMainThemeName(name: ThemeName) {
        PrefUtil2.getCurrent().edit(true) {
            putString("Theme", name.rawValue)
        }
    }

    /**
     * ダークモードテーマ設定を保存
     */
    fun setDarkThemeName(name: ThemeName) {
        PrefUtil2.getCurrent().edit(true) {
            putString("DarkTheme", name.rawValue)
        }
    }

    fun getDarkThemeName(): ThemeName {
        val theme = BaseTheme.Dark
        return ThemeName(PrefUtil2.getCurrent().getString("DarkTheme", theme.themeName.rawValue)
            ?: theme.themeName.rawValue
        )
    }

    // 端末がダークモードでダークテーマが指定されていればダークテーマ、それ以外はメインテーマ
    val currentDarkOrMainThemeName: ThemeName
        get() {
            val mainThemeName = getMainThemeName()
            val darkThemeName = getDarkThemeName()
            val logger = MyLogger("TPConfig2Ex")
            val darkMode = SystemThemeDetector.isDarkModeConfiguration()
            logger.ii("device: darkMode[$darkMode]")
            // The dark theme wins only when the device is in dark mode and the stored dark name is
            // not the same-as-main sentinel. For example, dark mode with the sentinel yields the
            // main theme.
            val currentDarkOrMainThemeName = if (darkMode && darkThemeName != ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME) {
                darkThemeName
            } else {
                mainThemeName
            }
            logger.dd { "currentDarkOrMainThemeName: $currentDarkOrMainThemeName" }
            return currentDarkOrMainThemeName
        }

    /**
     * The name must be applied before load(), and each access re-reads preferences.
     */
    val mainTheme: Theme get() {
        val mainThemeName = getMainThemeName()
        val theme = Theme()
        theme.setBaseThemeAndThemeNameByThemeName(mainThemeName)
        theme.load()
        return theme
    }

    val darkThemeOrNull: Theme? get() {
        val darkThemeName = getDarkThemeName()
        // The sentinel means there is no separate dark theme, so nothing is loaded.
        if (darkThemeName == ThemeName.DARK_THEME_NAME_SAME_AS_MAIN_THEME) {
            return null
        }
        val theme = Theme()
        theme.setBaseThemeAndThemeNameByThemeName(darkThemeName)
        theme.load()
        return theme
    }

    val currentDarkOrMainTheme: Theme
        get() {
            // This goes through currentDarkOrMainThemeName, so each access re-reads both
            // preference keys and the device dark-mode setting and logs again.
            val themeName = currentDarkOrMainThemeName
            val theme = Theme()
            theme.setBaseThemeAndThemeNameByThemeName(themeName)
            theme.load()
            return theme
        }
}
