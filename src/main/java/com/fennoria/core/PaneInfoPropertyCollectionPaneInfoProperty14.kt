/*
 * Describes a per-user notes pane that has both a user-qualified and an unqualified form; the
 * title, icon and tab key all come from the pane's PaneParam. The tab key adds a suffix per tweet
 * mode, so the panes of one user in different modes stay distinct. The icon follows
 * isUserTweetMediaTab, a field separate from the userTweetMode used by the title and key.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.EntypoIcon as a_2
import com.atermenji.android.iconicdroid.icon.Icon as d_2

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty14 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        val screenNameWIN = pi.param.screenNameWIN
        // Branches are tested top to bottom; the null check comes first, so screenNameWIN is
        // non-null in every later branch, including the titleOfUser call.
        return when {
            screenNameWIN == null -> {
                context.getString(R.string.pane_name_notes)
            }
            // The two reply-related modes change the title only when userOnUserTootsDeck is set;
            // otherwise TweetsWithReplies and TweetsOnly drop through to titleOfUser.
            pi.param.userOnUserTootsDeck && pi.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies -> {
                context.getString(R.string.pane_name_notes) + "+" + context.getString(R.string.pane_name_reply)
            }
            pi.param.userOnUserTootsDeck && pi.param.userTweetMode == PaneParam.UserTweetMode.TweetsOnly -> {
                context.getString(R.string.pane_name_notes)
            }
            // Media mode gives the media title whether or not userOnUserTootsDeck is set.
            pi.param.userTweetMode == PaneParam.UserTweetMode.Media -> {
                context.getString(R.string.pane_name_media)
            }
            else -> {
                PaneInfoPropertyCollection.titleOfUser(screenNameWIN, pi)
            }
        }
    }

    override fun getIconId(info: PaneInfo): d_2 {
        // The PICTURE icon appears only when param is present and isUserTweetMediaTab is true;
        // every other case gives USER.
        return if (info == null || info.param == null || !info.param!!.isUserTweetMediaTab) {
            a_2.USER
        } else {
            a_2.PICTURE
        }
    }

    override fun tabKey(pi: PaneInfo): TabKey {
        val screenNameWIN = pi.param.screenNameWIN
        // Example: screen name "bob" on instance "host" gives the base "mky_notes_bob_host", and
        // Media then makes it "mky_notes_bob_host_media".
        val keyBase = if (screenNameWIN == null) {
            TabKey("mky_notes")
        } else {
            val screenName = screenNameWIN.screenName
            val instanceName = screenNameWIN.instanceName
            TabKey("mky_notes_" + screenName + "_" + instanceName)
        }
        val userTweetModeEnum = pi.param.userTweetMode
        // Any mode other than Media and TweetsOnly, TweetsWithReplies among them, keeps the bare
        // base key.
        return when (userTweetModeEnum) {
            PaneParam.UserTweetMode.Media -> {
                TabKey(keyBase.value + "_media")
            }
            PaneParam.UserTweetMode.TweetsOnly -> {
                TabKey(keyBase.value + "_exclude_replies")
            }
            else -> {
                keyBase
            }
        }
    }
}
