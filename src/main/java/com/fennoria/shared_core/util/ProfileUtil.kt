/*
 * Colors a TextView's links with the current theme's URL color.
 */
package com.fennoria.shared_core.util

import android.widget.TextView

import com.fennoria.domain.Theme

class ProfileUtil {

    companion object {
        fun setLinkTextColorAsThemeUrlColor(urlText: TextView) {
            urlText.setLinkTextColor(Theme.currentTheme.urlColor.value)
        }
    }

}
