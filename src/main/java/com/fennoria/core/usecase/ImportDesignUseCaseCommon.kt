/*
 * Handles theme import: parses a theme URL into a Theme, checks whether a theme of that name is
 * stored, and saves a theme while making it the main one.
 */
package com.fennoria.core.usecase

import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.ThemePreferenceRepository
import com.fennoria.core.theme.ThemeUrl
import com.fennoria.core.theme.toTheme
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger

class ImportDesignUseCaseCommon(private val logger: MyLogger) {

    fun importTheme(theme: Theme) {
        logger.dd { "importTheme: theme[${theme.themeName.rawValue}]" }

        // The main theme name is set before the theme is stored, and each call uses a fresh
        // repository.
        ThemeConfig.setMainThemeName(theme.themeName)
        ThemePreferenceRepository(logger).save(theme)
    }

    fun isThemeNameExists(themeName: ThemeName): Boolean {
        val option = ThemePreferenceRepository(logger).getThemeUrlEntryOrNull(themeName)
        return option != null
    }

    fun parseThemeUrl(url: String): Theme? {
        logger.dd { "parseThemeUrl: url[$url]" }

        // 文字列を解析してThemeを取得する
        val theme: Theme? = try {
            ThemeUrl(url).toTheme(logger)
        } catch (e: IllegalStateException) {
            logger.ee("テーマの解析に失敗しました: url[$url]", e)
            null
        }
        return theme
    }
}
