/*
 * Colours link text in a TextView with the current theme's URL colour, read at call time.
 */
package com.fennoria.android_core.util

import android.widget.TextView
import com.fennoria.domain.Theme

class ProfileUtil {
    companion object {
        fun setLinkTextColorAsThemeUrlColor(tv: TextView) {
            val urlTextColor = Theme.currentTheme.urlColor
            tv.setLinkTextColor(urlTextColor.value)
        }
    }
}
