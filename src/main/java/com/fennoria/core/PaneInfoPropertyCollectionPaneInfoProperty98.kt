/*
 * Describes the user-posts pane, whose tab key and title depend on the optional screen name with
 * instance and on the user tweet mode. tabKey first builds a base key from the user, then adds a
 * suffix for the mode. getDefaultPageTitle first checks for a user, then checks
 * userOnUserPostsDeck, and from these picks mode labels, PaneInfoPropertyCollection.titleOfUser,
 * or both. The storable flag is true.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty98 : PaneInfoProperty {
    override fun getIconId(info: PaneInfo): d_2 {
        return a_2.USER
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        val screenNameWIN = pi.param.screenNameWIN
        // With no user the base is "bs_user_posts"; screen name "abc" on instance "xyz" gives
        // "bs_user_posts_abc_xyz".
        val tabKey = if (screenNameWIN == null) {
            TabKey("bs_user_posts")
        } else {
            val screenName = screenNameWIN.screenName
            val instanceName = screenNameWIN.instanceName
            TabKey("bs_user_posts_${screenName}_$instanceName")
        }
        // This when lists every mode with no else branch. TweetsWithReplies keeps the base key
        // unchanged, while the other modes append a suffix; Media with no user gives
        // "bs_user_posts_media".
        return when (pi.param.userTweetMode) {
            PaneParam.UserTweetMode.TweetsWithReplies -> tabKey
            PaneParam.UserTweetMode.TweetsOnly -> TabKey("${tabKey.value}_exclude_replies")
            PaneParam.UserTweetMode.Media -> TabKey("${tabKey.value}_media")
            PaneParam.UserTweetMode.Video -> TabKey("${tabKey.value}_video")
        }
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenNameWIN = pi.param.screenNameWIN
        return if (screenNameWIN == null) {
            context.getString(R.string.pane_name_posts)
        } else {
            // On a user-posts deck the title is only the mode label. For example,
            // TweetsWithReplies gives the posts label, then "+", then the reply label.
            if (pi.param.userOnUserPostsDeck) {
                when (pi.param.userTweetMode) {
                    PaneParam.UserTweetMode.TweetsOnly -> context.getString(R.string.pane_name_posts)
                    PaneParam.UserTweetMode.TweetsWithReplies -> context.getString(R.string.pane_name_posts) + "+" + context.getString(R.string.pane_name_reply)
                    PaneParam.UserTweetMode.Media -> context.getString(R.string.pane_name_media)
                    PaneParam.UserTweetMode.Video -> context.getString(R.string.pane_name_video)
                    else -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi)
                }
            } else {
                // Off the deck, the user title is kept. TweetsOnly, Media and Video append their
                // label in parentheses, and TweetsWithReplies shows the user title alone.
                when (pi.param.userTweetMode) {
                    PaneParam.UserTweetMode.TweetsOnly -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi) + "(" + context.getString(R.string.menu_user_posts_only_posts) + ")"
                    PaneParam.UserTweetMode.TweetsWithReplies -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi)
                    PaneParam.UserTweetMode.Media -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi) + "(" + context.getString(R.string.pane_name_media) + ")"
                    PaneParam.UserTweetMode.Video -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi) + "(" + context.getString(R.string.pane_name_video) + ")"
                    else -> PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi)
                }
            }
        }
    }

    override val isDBStorableType: Boolean = true
}
