/*
 * Builds the launcher icon drawable shown in snackbars. It reads the drawable resource from a
 * FlavorConstants resolved on first use and gives the icon 24 dp square bounds.
 */
package com.fennoria.shared_core.util

import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.fennoria.auth_api.FlavorConstants

import ed.a_2
import ed.b_2

import jp.quasatro.util.TkUtil

import w1.h_2

object SnackBarUtil : a_2 {
    // resolved lazily from the Koin scope (or the root scope when this isn't a scope component)
    private val flavorConstants: FlavorConstants by lazy<FlavorConstants>(td.a_2.b()) {
        val component: a_2 = this
        (if (component is b_2) component.scope else component.getKoin().d().b())
            .c(FlavorConstants::class, null, null)
    }

    fun createSnackbarLauncherIcon(resources: Resources): Drawable? {
        // A null result from the lookup is passed on unchanged and skips the sizing.
        return h_2.f(resources, flavorConstants.launcherDrawableRes, null)
            ?.apply {
                val iconSizePx = TkUtil.dipToPixel(resources, 24.0f).toInt()
                // The bounds must be set before the drawable is used in a span, otherwise it has
                // no size to draw at.
                setBounds(0, 0, iconSizePx, iconSizePx)
            }
    }
}
