/*
 * Keeps themes in shared preferences as one JSON array string of themeId/themeUrl pairs. loadAll
 * merges built-in defaults with stored entries: a stored entry replaces the default of the same
 * name, and other stored entries are appended. save, deleteTheme, getThemeUrlEntryOrNull and
 * getAllTheme all read through loadAll. save and deleteTheme write the full merged list back with
 * saveAll.
 */
package com.fennoria.shared_core.theme

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLogger
import org.json.JSONArray
import org.json.JSONObject

class ThemePreferenceRepository(private val logger: MyLogger) {
    companion object {
        /**
         * Read and set by ThemeMigrationManager, not by this class.
         */
        const val KEY_THEME_DESIGN_URLS_MIGRATION_DONE = "theme_design_urls_migration_done"
        const val KEY_THEME_DESIGN_URLS = "theme_design_urls"

        /**
         * Exact, case-sensitive match against the rawValue of each main theme name; any other
         * string gives false.
         */
        fun isDefaultThemeName(themeName: String): Boolean {
            MAIN_BASE_THEME_ARRAY.forEach {
                if (it.themeName.rawValue == themeName) {
                    return true
                }
            }

            return false
        }

        /**
         * This order fixes the order of the first entries that loadAll returns, so these eleven
         * themes always come first.
         */
        val MAIN_BASE_THEME_ARRAY by lazy {
            arrayOf(
                BaseTheme.Light,
                BaseTheme.Dark,
                BaseTheme.ResearchGreen,

                BaseTheme.Sakura,
                BaseTheme.CoralPink,
                BaseTheme.CafeLatte,

                BaseTheme.Mammoth, // マンモス
                BaseTheme.Tai, // タイ
                BaseTheme.Paris, // パリ

                BaseTheme.Green, // 古い緑
                BaseTheme.Char, // 古い茶
            )
        }

        internal val PREF_MAIN_THEME_NAMES by lazy {
            MAIN_BASE_THEME_ARRAY.map { it.themeName }.toTypedArray()
        }

        /**
         * Not lazy, so initialising the companion reads the lazy array at once; with the list
         * above it is 11.
         */
        val MAIN_THEME_COUNT= MAIN_BASE_THEME_ARRAY.size
    }

    /**
     * Order follows loadAll, and each entry's URL is converted back into a Theme.
     */
    fun getAllTheme(): List<Theme> {
        val list = loadAll()
        val themeList = ArrayList<Theme>(list.size)
        list.forEach {
            themeList.add(it.themeUrl.toTheme(logger))
        }
        return themeList
    }

    /**
     * Keeps only the themes whose isLightTheme is false.
     */
    fun getAllDarkTheme() = getAllTheme().filter { !it.isLightTheme }

    /**
     * Writes the same two keys, "themeId" and "themeUrl", that loadAllIn reads back.
     */
    private fun convertToJson(list: List<ThemeUrlEntry>): String {
        val json = JSONArray()
        list.forEach {
            json.put(
                JSONObject()
                    .put("themeId", it.themeName.rawValue)
                    .put("themeUrl", it.themeUrl)
            )
        }
        return json.toString()
    }

    private fun loadAllIn(): List<ThemeUrlEntry> {
        val sp = PrefUtil.sharedPreferences
        // If nothing is stored yet, the result is empty and loadAll returns only the defaults.
        val strings = sp.getString(KEY_THEME_DESIGN_URLS, null)
            ?: return emptyList()

        // Malformed JSON, or an item missing either key, throws here or below; the exception
        // passes through loadAll, and only getThemeUrlEntryOrNull catches it.
        val root = JSONArray(strings)

        val list = ArrayList<ThemeUrlEntry>()
        for (i in 0 until root.length()) {
            val rootItem = root.getJSONObject(i)

            // シリアライズからの読み込み
            val themeId = rootItem.getString("themeId")
            val themeUrl = rootItem.getString("themeUrl")

            // すべて読み込んで、すべて保存のため、BaseThemeとの不一致は許可する (entry.themeName)
            list.add(ThemeUrlEntry(ThemeName(themeId), ThemeUrl(themeUrl)))
        }

        logger.dd { "loaded: ${list.joinToString { it.themeName.rawValue }}" }
        return list
    }

    /**
     * 全てのテーマを取得する
     *
     * 事前定義のものは、保存済みを取得し保存済みのテーマがなければデフォルトテーマを返す
     * 事前定義以外のものは、保存済み全てを返す
     */
    fun loadAll(): List<ThemeUrlEntry> {
        // 事前定義のもの
        val defaultList = ArrayList<ThemeUrlEntry>() // すべてのテーマが入る
        // Defaults are rebuilt from loadDefault on every call; they are never read from storage.
        MAIN_BASE_THEME_ARRAY.forEach {
            val theme = Theme().apply {
                setBaseThemeAndThemeName(it)
                loadDefault()
            }
            val themeUrl = theme.toThemeUrl(logger)
            defaultList.add(ThemeUrlEntry(it.themeName, themeUrl))
        }

        // 保存済み
        val inList = loadAllIn()

        // デフォルトvs保存済み -> 保存済みのもので置き換える
        val inMap = inList.associateBy { it.themeName }
        // associateBy keeps the last stored entry for a duplicated name. For example, stored
        // [Custom1, Dark] gives [Light, stored Dark, …, Char, Custom1], so the defaults keep their
        // own order.
        for (index in defaultList.indices) {
            val key = defaultList[index].themeName
            if (inMap.containsKey(key)) {
                defaultList[index] = inMap[key]!!
            }
        }

        // 事前定義以外の保存済み
        val defaultSet = MAIN_BASE_THEME_ARRAY.map { it.themeName }.toSet()
        // Custom entries follow in stored order; duplicates among them are kept.
        inList.forEach {
            if (!defaultSet.contains(it.themeName)) {
                defaultList.add(it)
            }
        }

        return defaultList
    }

    /**
     * Because loadAll always holds every default, saving a built-in theme always takes the update
     * path, and the write persists the full merged list, defaults included.
     */
    fun save(theme: Theme) {
        // 保存済みのテーマ一覧を読み込む
        val list = loadAll().toMutableList()

        // 保存対象テーマを名前で検索
        val themeName = theme.themeName
        val themeUrl = theme.toThemeUrl(logger)

        // Only the first match is replaced, and the return inside the inline lambda leaves save
        // altogether.
        list.forEachIndexed { index, keyValue ->
            if (keyValue.themeName == themeName) {
                list[index] = ThemeUrlEntry(themeName, themeUrl)
                logger.dd { "save: 更新後のID: ${list.joinToString { it.themeName.rawValue }}" }
                saveAll(list)
                return
            }
        }

        // 一致するものがない場合
        list.add(ThemeUrlEntry(themeName, themeUrl))
        logger.dd { "save: 更新後のID: ${list.joinToString { it.themeName.rawValue }}" }
        saveAll(list)
    }

    /**
     * Overwrites the whole stored array; the commit happens synchronously.
     */
    fun saveAll(themeUrlList: List<ThemeUrlEntry>) {
        val sp = PrefUtil.sharedPreferences
        val jsonObject = convertToJson(themeUrlList)
        sp.edit(commit = true) {
            putString(KEY_THEME_DESIGN_URLS, jsonObject)
        }
    }

    /**
     * A read failure is logged and returned as null, so callers cannot tell it from a missing
     * name.
     */
    fun getThemeUrlEntryOrNull(themeName: ThemeName): ThemeUrlEntry? {
        return try {
            val list = loadAll()
            val ret = list.firstOrNull { it.themeName == themeName }

            if (ret == null) {
                // 一致なし
                logger.ii(" not found: themeName[${themeName.rawValue}], themeUrls[${list.joinToString { it.themeName.rawValue }}]")
                null
            } else {
                ret
            }
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    // 指定したテーマ名のテーマを読み込む
    fun load(theme: Theme) {
        // The found theme is copied into the given object; when nothing is found, the object is
        // left unchanged.
        val entry = getThemeUrlEntryOrNull(theme.themeName)

        if (entry != null) {
            // データあり
            entry.themeUrl.toTheme(logger).copyTo(theme)
            logger.dd { "load: ${theme.themeName.rawValue}" }
        } else {
            // データなし
            logger.ww("load: theme not found: ${theme.themeName.rawValue}")
        }
    }

    // テーマを一つ削除する
    fun deleteTheme(themeName: ThemeName) {
        // Deleting a built-in name only removes its stored version; the next loadAll adds its
        // default back.
        val list = loadAll().toMutableList()
        list.removeIf { it.themeName == themeName }
        saveAll(list)
    }
}
