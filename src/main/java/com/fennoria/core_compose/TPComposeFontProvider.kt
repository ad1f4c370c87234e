/*
 * Builds the font family that composables read from myFontFamily, using the configured font file
 * path each time setup() runs. With no path, the family is null. A path to a missing file is
 * cleared from the config and also leaves it null.
 */
package com.fennoria.core_compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fennoria.shared_core.TPFontPathConfig
import java.io.File
import jp.quasatro.util.MyLog

object TPComposeFontProvider {
    var myFontFamily: FontFamily? = null

    fun setup() {
        val fontPath = TPFontPathConfig.fontPath
        val fontFile = fontPath?.let { File(it) }
        var fontFamily: FontFamily? = null
        if (fontFile != null) {
            if (!fontFile.exists()) {
                MyLog.ww("フォントファイルが存在しないのでクリアします[$fontPath]")
                TPFontPathConfig.clear()
            } else {
                fontFamily = FontFamily(
                    Font(
                        fontFile,
                        weight = FontWeight.Normal
                    )
                )
            }
        }
        // This is assigned even when null, so an earlier family is dropped once the file or the
        // path is gone.
        myFontFamily = fontFamily
    }

}
