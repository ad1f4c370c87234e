/*
 * Describes the quoted-tweets pane. Its tab key and title both come from the optional screen name
 * in the pane parameters, so each user's pane gets its own key while the unscoped pane shares one
 * key.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SSUtil

class PaneInfoPropertyCollectionPaneInfoProperty9 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.COMMENT
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        // With screen name "abc" the key is "quoted_tweets_abc"; with a null screen name it is
        // "quoted_tweets".
        return pi.param.screenName?.let { screenName -> TabKey("quoted_tweets_${screenName}") } ?: TabKey("quoted_tweets")
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // With no screen name the suffix is empty, so the title is only the label that
        // SSUtil.chooseForX picks from the two string resources.
        val userNameWithPrefix = pi.param.screenName?.let { screenName -> "(@$screenName)" } ?: ""
        return context.getString(SSUtil.chooseForX(R.string.pane_name_quoted_tweets, R.string.pane_name_quoted_posts)) +
                userNameWithPrefix
    }

    override val isDBStorableType: Boolean = true
}
