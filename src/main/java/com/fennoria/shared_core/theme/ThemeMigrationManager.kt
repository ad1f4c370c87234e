/*
 * Runs a one-time conversion that loads each theme in MAIN_BASE_THEME_ARRAY with Theme.load, turns
 * it into a ThemeUrlEntry and stores the whole list through ThemePreferenceRepository.saveAll.
 * Only after that does it set the done flag, so isMigrated turns true and later calls to
 * migrateIfNeeded do nothing.
 */
package com.fennoria.shared_core.theme

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.Theme
import com.fennoria.shared_core.theme.ThemePreferenceRepository.Companion.KEY_THEME_DESIGN_URLS_MIGRATION_DONE
import com.fennoria.shared_core.theme.ThemePreferenceRepository.Companion.MAIN_BASE_THEME_ARRAY
import jp.quasatro.util.MyLogger

class ThemeMigrationManager {
    fun isMigrated(): Boolean {
        return PrefUtil.sharedPreferences.getBoolean(KEY_THEME_DESIGN_URLS_MIGRATION_DONE, false)
    }

    @Suppress("DEPRECATION")
    fun migrateIfNeeded(logger: MyLogger) {
        // If saveAll throws, the flag below is never written, so the whole migration runs again on
        // the next call.
        if (!isMigrated()) {
            logger.dd { "migrate start" }

            // テーマデータとしてURLデータを構築する
            val themeUrlList = ArrayList<ThemeUrlEntry>()
            MAIN_BASE_THEME_ARRAY.forEach { baseTheme ->
                val theme = Theme().apply {
                    // 作成元となるテーマを設定
                    setBaseThemeAndThemeName(baseTheme)

                    // 作成元のテーマの内容の読み込み
                    load()
                    logger.dd { "loaded: $this" }
                }

                // URLに変換
                val url = theme.toThemeUrl(logger)
                // Entries keep the array's order, and saveAll replaces whatever list was stored
                // under its key before.
                themeUrlList.add(ThemeUrlEntry(theme.themeName, url))
            }

            // テーマデータをSharedPreferencesに保存する
            ThemePreferenceRepository(logger).saveAll(themeUrlList)

            // マイグレーション完了
            PrefUtil.sharedPreferences.edit(commit = true) {
                // commit = true writes synchronously, so the flag is on disk before "migrate done"
                // is logged.
                putBoolean(KEY_THEME_DESIGN_URLS_MIGRATION_DONE, true)
            }

            logger.dd { "migrate done" }
        }
    }
}
