package com.fennoria.shared_core.util

import android.view.View
import androidx.appcompat.R as QuickActionDefaults
import androidx.appcompat.view.ContextThemeWrapper as QuickActionStyle
import quickaction.QuickAction as QuickActionPopup

object QuickActionUtil {
    /**
     * The popup is anchored to the given view, and its style is built from that view's context.
     */
    fun create(v: View): QuickActionPopup {
        val style = QuickActionStyle(v.context, QuickActionDefaults.style.Theme_AppCompat_Light)
        return QuickActionPopup(v, style)
    }
}
