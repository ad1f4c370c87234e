/*
 * User posts pane properties: DB-storable, with a tab key built from the user and then given a
 * suffix by the tweet mode.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey

class BsUserPostsPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        val screenNameWIN = info.param.screenNameWIN
        // The base key is bs_user_posts, or, for screen name foo on instance h,
        // bs_user_posts_foo_h.
        val base = if (screenNameWIN == null) {
            TabKey("bs_user_posts")
        } else {
            TabKey("bs_user_posts_" + screenNameWIN.screenName + "_" + screenNameWIN.instanceName)
        }
        // Modes other than TweetsOnly, Media and Video keep the base key. For example, Media for
        // foo on h gives bs_user_posts_foo_h_media.
        return when (info.param.userTweetMode) {
            PaneParam.UserTweetMode.TweetsOnly -> TabKey(base.value + "_exclude_replies")
            PaneParam.UserTweetMode.Media -> TabKey(base.value + "_media")
            PaneParam.UserTweetMode.Video -> TabKey(base.value + "_video")
            else -> {
                base
            }
        }
    }
}
