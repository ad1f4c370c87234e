/*
 * Keeps a single app-wide spacing level that fixes the title bar and tab heights in dp, and reads
 * and writes it as a string key in preferences.
 */
package com.fennoria.core

import com.fennoria.common.config.PrefUtil2

/**
 * タイトルバーとタブの高さ（余白レベル）を保持するシングルトン
 */
object TitleTabSpacingConfig {
    enum class SpacingLevel(
        val titleBarHeightDp: Int,
        val tabHeightDp: Int,
        val key: String,
    ) {
        COMPACT(32, 36, "compact"),
        STANDARD(40, 44, "standard"),
        WIDE(46, 50, "wide"),
    }

    val DEFAULT_LEVEL = if (cmpMode) SpacingLevel.WIDE else SpacingLevel.STANDARD

    var currentLevel: SpacingLevel = DEFAULT_LEVEL
        private set

    val titleBarHeightDp: Int
        get() = currentLevel.titleBarHeightDp

    val tabHeightDp: Int
        get() = currentLevel.tabHeightDp

    /** 設定値を読み込む */
    fun load(prefUtil: PrefUtil2) {
        val key = prefUtil.getString("TitleTabSpacing", DEFAULT_LEVEL.key)
        // A stored key that matches no level falls back to DEFAULT_LEVEL, which depends on
        // cmpMode.
        currentLevel = SpacingLevel.entries.firstOrNull { it.key == key } ?: DEFAULT_LEVEL
    }

    /** 変更後すぐに保存 */
    fun save(prefUtil: PrefUtil2, level: SpacingLevel) {
        currentLevel = level
        prefUtil.edit { putString("TitleTabSpacing", level.key) }
    }
}
