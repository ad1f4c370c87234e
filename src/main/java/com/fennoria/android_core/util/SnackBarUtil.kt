/*
 * Loads the app icon drawable at 24dp square so it can be shown alongside snackbar text.
 */
package com.fennoria.android_core.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.fennoria.android_core.R
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent

object SnackBarUtil : KoinComponent {
    fun createSnackbarLauncherIcon(resources: Resources): Drawable? {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_app_icon, null)
        val px = TkUtil.dipToPixel(resources, 24.0f).toInt()
        // The bounds fix the drawn size at 24dp converted to pixels. Null is returned unchanged
        // when the drawable cannot be loaded.
        drawable?.setBounds(0, 0, px, px)
        return drawable
    }
}
