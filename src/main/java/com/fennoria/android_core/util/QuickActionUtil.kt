/*
 * Creates QuickAction popups anchored to a view, using its context wrapped in the AppCompat light
 * theme.
 */
package com.fennoria.android_core.util

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.tortafen.R
import quickaction.QuickAction

object QuickActionUtil {
    fun create(parentView: View): QuickAction {
        val myContext = ContextThemeWrapper(parentView.context, R.style.Theme_AppCompat_Light)
        return QuickAction(parentView, myContext)
    }
}
