/*
 * Describes a user-posts pane whose title depends on the screen name and tweet mode, while its tab
 * key depends on the screen name alone. The base title resource is picked by SSUtil.chooseForX
 * between pane_name_mytweet and pane_name_posts.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.Icon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.SSUtil

class PaneInfoPropertyCollectionPaneInfoProperty12 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenName = pi.param.screenName
        // With no screen name the base title is used whatever the mode.
        return if (screenName == null) {
            context.getString(SSUtil.chooseForX(
                    R.string.pane_name_mytweet,
                    R.string.pane_name_posts))
        } else {
            // TweetsWithReplies joins the base title and the reply title with "+"; TweetsOnly
            // gives the base title, Media the media title, and any other mode "@" plus the name.
            val modeString = when (pi.param.userTweetMode) {
                PaneParam.UserTweetMode.TweetsWithReplies -> {
                    context.getString(SSUtil.chooseForX(
                            R.string.pane_name_mytweet,
                            R.string.pane_name_posts)) + "+" + context.getString(R.string.pane_name_reply)
                }
                PaneParam.UserTweetMode.TweetsOnly -> {
                    context.getString(SSUtil.chooseForX(
                            R.string.pane_name_mytweet,
                            R.string.pane_name_posts))
                }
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

    override fun tabKey(pi: PaneInfo): TabKey {
        // userTweetMode plays no part here, so the Media and TweetsOnly panes for one screen name
        // get the same key.
        return TabKey.makeMytweetTabKey(pi.param.screenName)
    }
}
