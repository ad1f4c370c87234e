/*
 * Keeps one app-wide Typeface loaded from the path in TPFontPathConfig and applies it to
 * TextViews. load must run before setAppTypeface for the custom font to take effect.
 */
package com.fennoria.core.util

import android.graphics.Typeface
import android.widget.TextView
import com.fennoria.core.config.TPFontPathConfig
import java.io.File
import jp.quasatro.util.MyLog

object FontUtil {
    private var typeface: Typeface? = null

    fun load() {
        val fontPath = TPFontPathConfig.getFontPath()
        // A missing path or file resets typeface to null, so views fall back to the default font.
        // An exception from createFromFile is only logged and leaves the previous typeface in
        // place.
        if (fontPath == null || !File(fontPath).exists()) {
            typeface = null
            return
        }

        try {
            typeface = Typeface.createFromFile(fontPath)
        } catch (e: Throwable) {
            MyLog.w(e)
        }
    }

    fun setAppTypeface(view: TextView, typefaceStyle: Int? = null) {
        // With a style, setTypeface is called even when typeface is null, and Android then uses
        // the default family in that style. Without a style, a null typeface leaves the view
        // untouched.
        if (typefaceStyle != null) {
            view.setTypeface(typeface, typefaceStyle)
        } else {
            typeface?.let {
                view.setTypeface(it)
            }
        }
    }
}
