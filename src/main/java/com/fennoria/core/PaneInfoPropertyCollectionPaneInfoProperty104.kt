/*
 * Supplies the properties of one pane type: a constant tab key and user icon, plus a default title
 * built from the pane's screen name and tweet mode.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty104 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(pi: PaneInfo): TabKey {
        // The key ignores pi, so every pane of this type maps to the same TabKey.
        return TabKey("tai_user_taiitsu")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenName = pi.param.screenName
        // With no screen name the title is the generic pane_name_taiitsu string; otherwise Media
        // mode uses the media title and any other mode gives "@" plus the name, so "alice" becomes
        // "@alice".
        return if (screenName == null) {
            context.getString(R.string.pane_name_taiitsu)
        } else {
            val modeString = when (pi.param.userTweetMode) {
                PaneParam.UserTweetMode.Media -> {
                    context.getString(R.string.pane_name_media)
                }
                else -> {
                    "@$screenName"
                }
            }
            modeString
        }
    }

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.USER
    }
}
