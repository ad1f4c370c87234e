/*
 * Stores a chosen font file's path and display name in the current preferences under two keys, and
 * saves or removes both together.
 */
package com.fennoria.core.config

import com.fennoria.common.config.PrefUtil2
import java.io.File

object TPFontPathConfig {

    fun getFontPath(): String? {
        return PrefUtil2.getCurrent().getString("FontPath", null)
    }

    fun getFontFilename(): String? {
        // With no saved filename, falls back to the saved path's last segment, e.g. /fonts/a.ttf
        // gives a.ttf.
        return PrefUtil2.getCurrent().getString("FontFilename", null) ?: run {
            val path = getFontPath() ?: return null
            val file = File(path)
            file.name
        }
    }

    fun save(selectedFilePath: String, selectedFileName: String) {
        PrefUtil2.getCurrent().edit {
            putString("FontPath", selectedFilePath)
            putString("FontFilename", selectedFileName)
        }
    }

    fun clear() {
        PrefUtil2.getCurrent().edit {
            remove("FontPath")
            remove("FontFilename")
        }
    }
}
