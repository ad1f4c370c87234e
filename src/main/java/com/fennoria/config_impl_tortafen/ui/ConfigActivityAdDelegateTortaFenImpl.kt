/*
 * Supplies the ad-preferences hook for the config screen as a no-op, so nothing is added to the
 * root screen.
 */
package com.fennoria.config_impl_tortafen.ui

import android.app.Activity
import androidx.preference.PreferenceScreen
import com.fennoria.config_impl.ui.ConfigActivityAdDelegate
import com.fennoria.config_impl.ui.ConfigMainFragment

class ConfigActivityAdDelegateTortaFenImpl : ConfigActivityAdDelegate {
    override fun addAdPreferenceContents(
        activity: Activity,
        root: PreferenceScreen,
        configMainFragment: ConfigMainFragment,
    ) {
    }
}
