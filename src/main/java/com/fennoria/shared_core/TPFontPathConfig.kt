/*
 * Stores a chosen font's path and display filename in shared preferences. The getters reread them
 * on each access, save writes both keys in one edit, and clear removes both.
 */
package com.fennoria.shared_core

import com.fennoria.common.util.PrefUtil
import java.io.File

object TPFontPathConfig {
    val fontFilename: String?
        get() {
            val pref = PrefUtil.getSharedPreferences()
            // A stored filename wins; otherwise the last segment of FontPath is used
            // (/sdcard/a/b.ttf gives b.ttf), and the result is null when neither key is set.
            pref.getString("FontFilename", null)?.let { return it }
            return fontPath?.let { File(it).name }
        }

    val fontPath: String?
        get() {
            val pref = PrefUtil.getSharedPreferences()
            return pref.getString("FontPath", null)
        }

    fun save(newFontPath: String, newFontFilename: String) {
        with(PrefUtil.getSharedPreferences().edit()) {
            putString("FontPath", newFontPath)
            putString("FontFilename", newFontFilename)
            apply()
        }
    }

    fun clear() {
        with(PrefUtil.getSharedPreferences().edit()) {
            remove("FontPath")
            remove("FontFilename")
            apply()
        }
    }
}
