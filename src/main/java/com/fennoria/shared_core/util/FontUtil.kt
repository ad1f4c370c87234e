/*
 * Holds one app-wide typeface loaded from a font file path and applies it to text views. load must
 * run before setAppTypeface for the custom font to appear.
 */
package com.fennoria.shared_core.util

import android.graphics.Typeface
import android.widget.TextView
import com.fennoria.shared_core.TPFontPathConfig
import java.io.File
import jp.quasatro.util.MyLog

object FontUtil {

    private var sTypeface: Typeface? = null

    /**
     * A null path or a missing file clears the typeface. A load failure is only logged and keeps
     * the previous typeface.
     */
    fun load() {
        val fontPath = TPFontPathConfig.fontPath
        if (fontPath != null && File(fontPath).exists()) {
            try {
                sTypeface = Typeface.createFromFile(fontPath)
            } catch (e: Throwable) {
                MyLog.w(e)
            }
        } else {
            sTypeface = null
        }
    }

    fun setAppTypeface(textView: TextView, typefaceStyle: Int? = null) {
        // With a style given, the typeface is set even when null, so the platform's default face
        // in that style is used. Without a style, a null typeface leaves the view untouched.
        if (typefaceStyle != null) {
            textView.setTypeface(sTypeface, typefaceStyle)
        } else if (sTypeface != null) {
            textView.setTypeface(sTypeface)
        }
    }
}
