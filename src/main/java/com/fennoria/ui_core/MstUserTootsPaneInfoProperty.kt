/*
 * Builds this pane type's tab key from PaneInfo and marks it as storable in the database; the key
 * varies by target user and by tweet mode.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey

class MstUserTootsPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey? {
        val screenName = info.param.screenNameWIN
        val key = if (screenName == null) {
            // 自分
            TabKey("mst_tweet")
        } else {
            // 他のユーザ
            TabKey("mst_tweet_" + screenName.screenName + "_" + screenName.instanceName)
        }
        // モードによりサフィックス追加
        return when (info.param.userTweetMode) {
            // Example: screenName u1 on instance i1 in Media mode gives mst_tweet_u1_i1_media; any
            // other mode keeps the base key.
            PaneParam.UserTweetMode.Media -> TabKey(key.value + "_media")
            PaneParam.UserTweetMode.TweetsOnly -> TabKey(key.value + "_exclude_replies")
            else -> key
        }
    }
}
