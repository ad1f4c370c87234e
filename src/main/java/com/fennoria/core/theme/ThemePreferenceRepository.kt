/*
 * Persists themes in shared preferences as one JSON array of name and url pairs, stored under
 * KEY_THEME_DESIGN_URLS. loadAll merges the built-in defaults with what is stored. Each default is
 * rendered from a fresh Theme after loadDefault. A stored entry with the same name replaces that
 * default in place, and other stored entries are appended after the defaults. save and deleteTheme
 * read this merged list, change it and write the whole list back through saveAll, so defaults end
 * up stored too.
 */
package com.fennoria.core.theme

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ThemePreferenceRepository(private val logger: MyLogger) {
    /**
     * Each entry becomes its serializable form, the raw name and the url string, before being
     * encoded as a JSON array.
     */
    private fun convertToJson(themeUrlEntries: List<ThemeUrlEntry>): String {
        val jsonEntries = themeUrlEntries
            .map { ThemeUrlEntryJson(it.themeName.rawValue, it.themeUrl.url) }
        return Json.encodeToString(ListSerializer(ThemeUrlEntryJson.serializer()), jsonEntries)
    }

    /**
     * Returns only stored entries, with no defaults, and an empty list when the key is absent.
     * Malformed stored JSON makes decodeFromString throw.
     */
    private fun loadAllIn(): List<ThemeUrlEntry> {
        val json = loadThemeUrlsJsonFromPreference() ?: return emptyList()
        val entries = Json
            .decodeFromString(ListSerializer(ThemeUrlEntryJson.serializer()), json)
            .map {
                val themeName = ThemeName(it.themeId)
                val themeUrl = ThemeUrl(it.themeUrl)
                ThemeUrlEntry(themeName, themeUrl)
            }
        logger.dd { "loaded: ${entries.joinToString { it.themeName.rawValue }}" }
        return entries
    }

    private fun loadThemeUrlsJsonFromPreference(): String? {
        return PrefUtil2.getCurrent().getString(KEY_THEME_DESIGN_URLS, null)
    }

    /**
     * Since loadAll rebuilds the built-in entries, deleting a built-in name only resets it to its
     * defaults on the next load, while other names are removed for good.
     */
    fun deleteTheme(themeName: ThemeName) {
        val themeUrlEntries = loadAll().toMutableList()
        themeUrlEntries.removeAll { it.themeName == themeName }
        saveAll(themeUrlEntries)
    }

    /**
     * Each call reloads every entry and converts it back to a Theme before filtering.
     */
    fun getAllDarkTheme(): List<Theme> {
        val result = ArrayList<Theme>()
        getAllTheme().forEach {
            if (!it.isLightTheme) {
                result.add(it)
            }
        }
        return result
    }

    fun getAllTheme(): List<Theme> = loadAll().map { (it.themeUrl.toTheme(logger)) }

    /**
     * Any exception while loading, such as bad stored JSON, is logged and returns null, the same
     * as a missing name.
     */
    fun getThemeUrlEntryOrNull(themeName: ThemeName): ThemeUrlEntry? {
        try {
            val themeUrlEntries = loadAll()
            val themeUrl =
                themeUrlEntries.firstOrNull { it.themeName == themeName }
            if (themeUrl != null) {
                return themeUrl
            } else {
                logger.ii(
                    " not found: " +
                            "themeName[${themeName.rawValue}], " +
                            "themeUrls[${themeUrlEntries.joinToString { it.themeName.rawValue }}]"
                )
            }
        } catch (e: Exception) {
            logger.ee(e)
        }
        return null
    }

    /**
     * The given theme is filled in place. When no entry matches, it is left unchanged and only a
     * warning is logged.
     */
    fun load(theme: Theme) {
        val themeUrlEntry = getThemeUrlEntryOrNull(theme.themeName)
        if (themeUrlEntry != null) {
            val themeInPreference = themeUrlEntry.themeUrl.toTheme(logger)
            // 外部用テーマにコピー
            themeInPreference.copyTo(theme)
            logger.dd { "load: ${theme.themeName.rawValue}" }
        } else {
            logger.ww("load: theme not found: ${theme.themeName.rawValue}")
        }
    }

    /**
     * Example: if [Dark, X] is stored, the result keeps the default order Light through Char with
     * Dark swapped for the stored one, then X is appended, giving 12 entries.
     */
    fun loadAll(): List<ThemeUrlEntry> {
        // 現在のデフォルトのテーマを一覧
        val defaultThemeEntries = MAIN_BASE_THEME_ARRAY.map { baseTheme ->
            val tempTheme = Theme()
            tempTheme.setBaseThemeAndThemeName(baseTheme)
            tempTheme.loadDefault()
            val themeUrl = tempTheme.toThemeUrl(logger)
            ThemeUrlEntry(baseTheme.themeName, themeUrl)
        }.toMutableList()

        // 設定に保存されたテーマを一覧
        val savedThemeEntries = loadAllIn()
        // This maps stored entries by name, and when a name is stored twice the last one wins.
        val defaultThemeEntriesSet = savedThemeEntries.associateBy { it.themeName }

        // デフォルトのテーマのうち、設定に保存されたものがあれば上書き
        defaultThemeEntries.forEachIndexed { index, entry ->
            // デフォルトを設定されたものに差し替える
            defaultThemeEntriesSet[entry.themeName]?.let {
                defaultThemeEntries[index] = it
            }
        }

        // 設定に保存されたもののうち、デフォルトのテーマに含まれないものを追加
        val keySetInDefaultThemeList = MAIN_BASE_THEME_ARRAY.map { it.themeName }.toSet()
        // If a non-default name is stored more than once, every copy is appended.
        savedThemeEntries.forEach { entry ->
            if (!keySetInDefaultThemeList.contains(entry.themeName)) {
                defaultThemeEntries.add(entry)
            }
        }

        return defaultThemeEntries
    }

    /**
     * The first entry with the same name is replaced and the method returns at once. Otherwise a
     * new entry is appended.
     */
    fun save(theme: Theme) {
        val themeUrlEntries = loadAll().toMutableList()
        val themeName = theme.themeName
        val themeUrl = theme.toThemeUrl(logger)
        themeUrlEntries.forEachIndexed { index, entry ->
            if (entry.themeName == themeName) {
                // 更新
                themeUrlEntries[index] = ThemeUrlEntry(themeName, themeUrl)
                logger.dd { "save: 更新後のID: ${themeUrlEntries.joinToString { it.themeName.rawValue }}" }
                saveAll(themeUrlEntries)
                return
            }
        }
        // 新規追加
        themeUrlEntries.add(ThemeUrlEntry(themeName, themeUrl))
        logger.dd { "save: 更新後のID: ${themeUrlEntries.joinToString { it.themeName.rawValue }}" }
        saveAll(themeUrlEntries)
    }

    fun saveAll(themeUrlEntries: List<ThemeUrlEntry>) {
        val saveJson = convertToJson(themeUrlEntries)
        val editor = PrefUtil2.getCurrent().edit()
        editor.putString(KEY_THEME_DESIGN_URLS, saveJson)
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit()
    }

    companion object {
        const val KEY_THEME_DESIGN_URLS = "theme_design_urls"

        /**
         * Matches the raw string against the built-in names only.
         */
        fun isDefaultThemeName(themeName: String): Boolean {
            return MAIN_BASE_THEME_ARRAY.any { it.themeName.rawValue == themeName }
        }

        const val KEY_THEME_DESIGN_URLS_MIGRATION_DONE = "theme_design_urls_migration_done"

        // BaseTheme の一覧
        @Suppress("MemberVisibilityCanBePrivate")
        val MAIN_BASE_THEME_ARRAY: Array<BaseTheme> by lazy {
            arrayOf(
                BaseTheme.Light,
                BaseTheme.Dark,
                BaseTheme.ResearchGreen,
                BaseTheme.Sakura,
                BaseTheme.CoralPink,
                BaseTheme.CafeLatte,
                BaseTheme.Mammoth,
                BaseTheme.Tai,
                BaseTheme.Paris,
                BaseTheme.Green,
                BaseTheme.Char,
            )
        }

        // ThemeName の一覧
        val PREF_MAIN_THEME_NAMES: Array<ThemeName> by lazy {
            MAIN_BASE_THEME_ARRAY.map { it.themeName }.toTypedArray()
        }

        // パックデフォルトのテーマ数
        val MAIN_THEME_COUNT = MAIN_BASE_THEME_ARRAY.size
    }
}
