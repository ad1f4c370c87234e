/*
 * Builds the title of a mute-list preference screen from a localized base label followed by the
 * size of the matching MuteConfig list in brackets.
 */
package com.fennoria.config_impl.presenter

import androidx.preference.PreferenceScreen
import androidx.activity.ComponentActivity
import com.fennoria.domain.MuteConfig
import com.fennoria.domain.MuteType
import com.fennoria.public_resource.R

internal class MuteItemsPresenterDelegate(
    val activity: ComponentActivity,
    private val userTitleBase: String = activity.getString(R.string.config_mute_users),
    private val wordTitleBase: String = activity.getString(R.string.config_mute_words),
    private val appTitleBase: String = activity.getString(R.string.config_mute_clients)
) {
    /**
     * The count is read at call time, so the title only changes when this is called again; three
     * muted words with a base label of "Words" give "Words[3]".
     */
    fun setMutePreferenceTitle(type: MuteType, screen: PreferenceScreen) {
        val title = when (type) {
            MuteType.User -> userTitleBase + "[" + MuteConfig.users.size + "]"
            MuteType.Word -> wordTitleBase + "[" + MuteConfig.words.size + "]"
            MuteType.App -> appTitleBase + "[" + MuteConfig.apps.size + "]"
        }
        screen.title = title
    }
}
