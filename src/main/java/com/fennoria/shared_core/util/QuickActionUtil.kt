/*
 * Creates a QuickAction anchored to a view, styled through the view's context wrapped in the
 * AppCompat light theme.
 */
package com.fennoria.shared_core.util

import android.view.View
import androidx.appcompat.R as QuickActionDefaults
import androidx.appcompat.view.ContextThemeWrapper
import quickaction.QuickAction

object QuickActionUtil {
    fun create(v: View): QuickAction {
        val style = ContextThemeWrapper(v.context, QuickActionDefaults.style.Theme_AppCompat_Light)
        return QuickAction(v, style)
    }
}
