/*
 * Keys the tab by the parameter's screenName, so "abc" gives "quoted_tweets_abc"; the kind is
 * DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwQuotedTweetsOfUserPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun tabKey(info: PaneInfo): TabKey {
        // The elvis return makes a null screen name yield the bare "quoted_tweets", shared by all
        // such panes.
        val screenName = info.param.screenName?:return TabKey("quoted_tweets")
        return TabKey("quoted_tweets_" + screenName)
    }
}
