/*
 * Converts the stored values of each main base theme, including legacy preference keys, into a
 * theme URL entry just once. It saves all the entries, then sets a preference flag so that later
 * calls skip the work.
 */
package com.fennoria.core.theme

import com.fennoria.android_core.LogHelper
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger

class ThemeMigrationManager {

    private fun isMigrated(): Boolean {
        return PrefUtil2.current.getBoolean("theme_design_urls_migration_done", false)
    }

    fun migrateIfNeeded(log: MyLogger) {
        if (isMigrated().not()) {
            log.dd { "migrate start" }

            val items = mutableListOf<ThemeUrlEntry>()
            ThemePreferenceRepository.MAIN_BASE_THEME_ARRAY.forEach { baseTheme ->
                try {

                    // 旧バージョンのテーマ値をロード
                    val theme = Theme()
                    theme.setBaseThemeAndThemeName(baseTheme)
                    theme.load()
                    LegacyThemeLoader.loadLegacyPreferenceTheme(theme)
                    log.dd { "loaded: $theme" }

                    // ロードした値からテーマデザインURLを生成し対応を保存
                    val themeUrl = theme.toThemeUrl(log)
                    val themeUrlEntry = ThemeUrlEntry(theme.themeName, themeUrl)
                    items.add(themeUrlEntry)
                } catch (e: Exception) {
                    // A theme that fails is logged and gets no entry; the flag below is still set,
                    // so that theme is not retried.
                    LogHelper.logError("failed to load theme: ", baseTheme.themeName.rawValue, log)
                }
            }

            // 旧バージョンで対応するテーマ名の一覧を保存
            val repository = ThemePreferenceRepository(log)
            repository.saveAll(items)

            // 完了マーク
            PrefUtil2.current.edit(true) { putBoolean("theme_design_urls_migration_done", true) }
            log.dd { "migrate done" }
        }
    }
}
