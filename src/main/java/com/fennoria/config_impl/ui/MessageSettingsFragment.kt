/*
 * Adds a single switch to the message settings screen that stores
 * TPConfig.showNewMessageFromBottom under its own preference key.
 */
package com.fennoria.config_impl.ui

import androidx.activity.ComponentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference

import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.R
import com.fennoria.shared_core.TPConfig

import com.atermenji.android.iconicdroid.icon.EntypoIcon

class MessageSettingsFragment : ConfigFragmentBase() {
    override fun addPreferenceContents(activity: ComponentActivity, root: PreferenceScreen) {
        val conf: Preference = SwitchPreference(activity)
        conf.key = TPConfig.showNewMessageFromBottom.prefKey
        conf.setTitle(R.string.config_show_new_message_from_bottom)
        conf.setSummary(R.string.config_show_new_message_from_bottom_summary)
        // EntypoIcon.MAIL is tinted with ConfigColor.APP through the base class's setIcon.
        setIcon(conf, EntypoIcon.MAIL, ConfigColor.APP)
        // This default is used only while the key has no stored value.
        conf.setDefaultValue(TPConfig.showNewMessageFromBottom.defaultValue)
        root.addPreference(conf)
    }
}
