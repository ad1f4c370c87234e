package com.fennoria.shared_core.util

import android.view.View
import g.QuickActionDefaults
import he.QuickActionPopup
import l.QuickActionStyle

object QuickActionUtil {
    /**
     * The popup is anchored to the given view, and its style is built from that view's context.
     */
    fun create(v: View): QuickActionPopup {
        val style = QuickActionStyle(v.context, QuickActionDefaults.e)
        return QuickActionPopup(v, style)
    }
}
