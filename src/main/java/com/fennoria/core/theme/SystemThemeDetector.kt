/*
 * Reports whether the app context's configuration is in dark mode, through TkUtil.
 */
package com.fennoria.core.theme

import jp.quasatro.util.MyContext
import jp.quasatro.util.TkUtil

object SystemThemeDetector {
    fun isDarkModeConfiguration(): Boolean {
        val context = MyContext.context
        return TkUtil.isDarkModeConfiguration(context)
    }
}
