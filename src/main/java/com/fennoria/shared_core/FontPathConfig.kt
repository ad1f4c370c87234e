/*
 * Stores a chosen font's path and display file name in the app's shared preferences and reads them
 * back. When only the path is stored, the file name falls back to the path's last segment.
 */
package com.fennoria.shared_core

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import java.io.File

object FontPathConfig {
    /**
     * Removes both keys in one edit so neither value outlives the other.
     */
    fun clear() {
        PrefUtil.sharedPreferences.edit {
            remove("FontPath")
            remove("FontFilename")
        }
    }

    fun getFontFilename(): String? {
        val fontFilenameFromPrefs = PrefUtil.sharedPreferences.getString("FontFilename", null)
        if (fontFilenameFromPrefs != null) {
            return fontFilenameFromPrefs
        }
        // no stored file name: fall back to the last path segment of the font path
        return getFontPath()?.let { File(it).name }
    }

    fun getFontPath(): String? {
        return PrefUtil.sharedPreferences.getString("FontPath", null)
    }

    /**
     * Both values are written in one edit, e.g. saving "/x/a.ttf" with "A" makes getFontFilename
     * return "A" rather than "a.ttf".
     */
    fun save(newFontPath: String, newFontFilename: String) {
        PrefUtil.sharedPreferences.edit {
            putString("FontPath", newFontPath)
            putString("FontFilename", newFontFilename)
        }
    }
}
